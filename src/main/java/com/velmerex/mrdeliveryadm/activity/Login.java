/*
 * Signs an administrator in with email and password, or goes straight to MainActivity when the
 * stored preferences mark an open session. iniciar asks for permissions and wires the keyboard
 * send action, and both that action and the button handler run iniciarSesion. iniciarSesion
 * validates the fields before showing a progress dialog and posting the credentials to the login
 * endpoint. On success, the user and city fields of the reply are saved to Preferencias, the
 * session flag is set to 1, and MainActivity replaces the whole task.
 */
package com.velmerex.mrdeliveryadm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.json.JSON_Login;
import com.velmerex.mrdeliveryadm.pojo.POJO_Login;
import com.velmerex.mrdeliveryadm.retrofit.Cliente;
import com.velmerex.mrdeliveryadm.retrofit.Respuesta;
import com.velmerex.mrdeliveryadm.utilis.Permisos;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    Preferencias preferencias;
    EditText correo, contrasena;
    ProgressDialog pDialog;
    Permisos permisos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        iniciar();
        // A stored session skips the form.
        if (preferencias.getPantallaLogin() == 1) {
            // Because the task is cleared, Login does not stay behind MainActivity.
            startActivity();
        }
    }

    private void iniciar() {
        preferencias = new Preferencias(this);
        permisos=new Permisos(this);
        permisos.solicitarPermisos();
        correo = findViewById(R.id.et_login_correo);
        contrasena = findViewById(R.id.et_login_contrasena);
        contrasena.setOnEditorActionListener(new LoginOnEditorActionListener());
    }

    public void iniciarSesion(View view) {
        iniciarSesion();
    }

    /**
     * The progress dialog and the request start only after every field check passes.
     */
    private void iniciarSesion() {
        if (!datosEnBlanco()) {
            pDialog = new ProgressDialog(this);
            pDialog.setTitle("Login");
            pDialog.setMessage("Verificando...");
            pDialog.setCancelable(true);
            pDialog.show();
            LoginVerificar();
        }
    }

    private void LoginVerificar() {
        // The email is trimmed but the password is sent as typed, so leading or trailing spaces in
        // the password count.
        POJO_Login pojoLogin= new POJO_Login(correo.getText().toString().trim(), contrasena.getText().toString());

        Cliente.getClient().login( pojoLogin).enqueue(new Callback<Respuesta<JSON_Login>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Login>> call, Response<Respuesta<JSON_Login>> response) {
                if (response.isSuccessful()){
                    // Any exception while reading the body or saving the preferences is shown as a
                    // toast with its message, and the dialog is closed.
                    try {
                        Respuesta<JSON_Login> respuesta= response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Setting the session flag to 1 makes the next onCreate skip the form.
                            preferencias.setPantallaLogin(1);
                            // setIdUsuario receives the current city value, while the account id
                            // goes to setIdUsuarioAdm.
                            preferencias.setIdUsuario(respuesta.getData().getCiudadactual());
                            preferencias.setIdUsuarioAdm(respuesta.getData().getId());
                            preferencias.setNombreUsuario(respuesta.getData().getName());
                            preferencias.setNombreCiudad(respuesta.getData().getNombreciduad());
                            preferencias.setFotoPerfilCiudad(respuesta.getData().getBanderaciudad());
                            preferencias.setFotoPerfilUsuario(respuesta.getData().getPerfil());
                            preferencias.setCi(respuesta.getData().getCi());
                            preferencias.setCorreo(respuesta.getData().getEmail());
                            msj("Bienvenido "+respuesta.getData().getName());
                            pDialog.dismiss();
                            startActivity();
                        } else {
                            msj(""+respuesta.getMensaje());
                            pDialog.dismiss();
                        }
                    }catch (Exception e){
                        msj(""+e.getMessage());
                        pDialog.dismiss();
                    }
                }else{
                    msj("Error Intente nuevamente");
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_Login>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                pDialog.dismiss();
            }
        });
    }

    public void msj(String mensaje) {
        Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 17, 17);
        toast.show();
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task, so Back cannot return
     * to the login form.
     */
    public void startActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Returns true at the first failing check and puts the error and focus on that field. For
     * example, an empty email hits the first branch, "abc" fails the pattern, and "   " passes the
     * empty test but fails the pattern after trimming.
     */
    private boolean datosEnBlanco() {
        if (correo.getText().toString().equals("")) {
            correo.setError("Ingresar Correo Valido...");
            correo.requestFocus();
            return true;
        } else if (!validarEmail(correo.getText().toString().trim())) {
            correo.setError("Ingresar...");
            correo.requestFocus();
            return true;
        } else if (contrasena.getText().toString().equals("")) {
            contrasena.setError("Ingresar...");
            contrasena.requestFocus();
            return true;
        }
        return false;
    }

    private boolean validarEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void contactanos(View view) {
        startActivity( new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://tienda.example/contacto.html")));
    }

    class LoginOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView view, int id, KeyEvent event) {
            if (id == EditorInfo.IME_ACTION_SEND) {
                iniciarSesion();
            }
            return false;
        }
    }
}
