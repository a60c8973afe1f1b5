/*
 * Starts the app through iniciarApp and fills the login form. It checks the validation that stops
 * a request, the account fields saved in Preferencias after a good login, the wrong-password and
 * stopped-server messages, the direct jump to MainActivity after sesion, and the contact link.
 * ingresar is the shared path: both fields, then the button found by its text.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velmerex.mrdeliveryadm.activity.Login;
import com.velmerex.mrdeliveryadm.activity.MainActivity;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 3: login, session resume and the contact link. */
public class LoginTest extends PruebaApp {

    private void ingresar(Activity login, String correo, String contrasena) {
        ((EditText) login.findViewById(R.id.et_login_correo)).setText(correo);
        ((EditText) login.findViewById(R.id.et_login_contrasena)).setText(contrasena);
        // Finding the button by its visible label ties every login test to that text.
        conTexto(login.getWindow().getDecorView(), "Iniciar Sesión").performClick();
    }

    @Test
    public void correoVacioSeRechazaSinPeticion() throws Exception {
        Activity login = iniciarApp();
        assertTrue(login instanceof Login);
        // An empty email fails on the email field, and servidor records no request.
        ingresar(login, "", "clave1");
        assertEquals("Ingresar Correo Valido...", ((EditText) login.findViewById(R.id.et_login_correo)).getError().toString());
        assertTrue(servidor.getPeticiones().isEmpty());
    }

    @Test
    public void correoMalFormadoOContrasenaVaciaSeRechazan() throws Exception {
        Activity login = iniciarApp();
        // "ana@" has no domain, so the email field gets the short error. A valid email with an
        // empty password then puts it on the password field, and neither attempt reaches servidor.
        ingresar(login, "ana@", "clave1");
        assertEquals("Ingresar...", ((EditText) login.findViewById(R.id.et_login_correo)).getError().toString());
        ingresar(login, "ana@mrdelivery.bo", "");
        assertEquals("Ingresar...", ((EditText) login.findViewById(R.id.et_login_contrasena)).getError().toString());
        assertTrue(servidor.getPeticiones().isEmpty());
    }

    @Test
    public void credencialesValidasGuardanLaCuentaYAbrenMain() throws Exception {
        Activity login = iniciarApp();
        // Spaces around the email are accepted, and the correo saved below has them trimmed.
        ingresar(login, " ana@mrdelivery.bo ", "clave1");
        esperar(() -> "Bienvenido Ana Rojas".equals(ShadowToast.getTextOfLatestToast()));

        Preferencias preferencias = new Preferencias(contexto);
        // getPantallaLogin is 1 after a good login and stays 0 after the failed one in the next
        // test.
        assertEquals(1, (int) preferencias.getPantallaLogin());
        assertEquals(1, preferencias.getIdUsuario());
        assertEquals(1, preferencias.getIdUsuarioAdm());
        assertEquals("Ana Rojas", preferencias.getNombreUsuario());
        assertEquals("La Paz", preferencias.getnombreCiudad());
        assertEquals("/bandera.png", preferencias.getFotoPerfilCiudad());
        assertEquals("/perfil.png", preferencias.getFotoPerfilUsuario());
        assertEquals("4455667", preferencias.getCi());
        assertEquals("ana@mrdelivery.bo", preferencias.getCorreo());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK removes Login from the task, so back from MainActivity cannot
        // return to the form.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void contrasenaIncorrectaMuestraElMensajeDelServidor() throws Exception {
        Activity login = iniciarApp();
        ((EditText) login.findViewById(R.id.et_login_correo)).setText("ana@mrdelivery.bo");
        EditText contrasena = login.findViewById(R.id.et_login_contrasena);
        contrasena.setText("otra");
        // the keyboard's send action logs in too
        contrasena.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A wrong password leaves getPantallaLogin at 0 and starts no activity.
        esperar(() -> "Correo o contraseña incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) new Preferencias(contexto).getPantallaLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void servidorCaidoMuestraElAvisoDeRed() throws Exception {
        Activity login = iniciarApp();
        // servidor is stopped only after the app is up, so only the login request fails and the
        // network toast appears.
        servidor.detener();
        ingresar(login, "ana@mrdelivery.bo", "clave1");
        esperar(() -> "Error, activa tus datos o una red wifi".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sesionGuardadaAbreMainSinFormulario() throws Exception {
        sesion(1, 1);
        // After sesion(1, 1), Login starts MainActivity at once and sends no request.
        Activity login = iniciarApp();
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(servidor.getPeticiones().isEmpty());
    }

    @Test
    public void contactanosAbreLaPaginaDeContacto() throws Exception {
        Activity login = iniciarApp();
        // Contáctanos starts an ACTION_VIEW intent for the contact page.
        conTexto(login.getWindow().getDecorView(), "Contáctanos").performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://tienda.example/contacto.html", web.getDataString());
    }
}
