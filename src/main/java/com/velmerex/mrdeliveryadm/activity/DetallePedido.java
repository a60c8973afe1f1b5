/*
 * Shows the details of one order, whose id comes from the static PasoDeParametros.ID_PEDIDO.
 * onCreate binds the header and product list, then cargarDatos posts that id to the detallePedido
 * endpoint while a cancelable progress dialog is shown. A successful reply is split across four
 * fill methods for the store, the driver, the customer and the order totals. The click listeners
 * for contacting people are attached only inside those fill methods, so the contact buttons
 * respond only after a successful load. A network failure opens a full-screen retry dialog that
 * runs the load again.
 */
package com.velmerex.mrdeliveryadm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.adapter.AdapterProductosPedidos;
import com.velmerex.mrdeliveryadm.json.JSON_DetallePedido;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdPedido;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;
import com.velmerex.mrdeliveryadm.retrofit.Cliente;
import com.velmerex.mrdeliveryadm.retrofit.Respuesta;
import com.velmerex.mrdeliveryadm.utilis.ImagenCompleta;
import com.velmerex.mrdeliveryadm.utilis.PasoDeParametros;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetallePedido extends AppCompatActivity implements View.OnClickListener {

    Preferencias preferencias;
    AdapterProductosPedidos adapterProductosPedidos;
    RecyclerView rv_productos;
    TextView titulo;
    TextView tv_detalle_pedido_cantidad_pedidos;
    ProgressDialog pDialog;
    /**
     * Set by cargarDatosConductor and read later by contactarConductor when the user picks call or
     * WhatsApp.
     */
    JSON_DetallePedido.Conductor conductor;
    /**
     * Set by cargarDatosCliente and read later by contactarCliente.
     */
    JSON_DetallePedido.Cliente cliente;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalle_pedido);
        iniciar();
        cargarDatos();
    }

    /**
     * Each call builds a new ProgressDialog and replaces the field, so a retry from the internet
     * dialog dismisses only the newest one. The dialog is cancelable, so Back closes it without
     * stopping the request, and the callbacks then check whether the screen is still alive.
     */
    private void cargarDatos() {
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Pedido # " + PasoDeParametros.ID_PEDIDO);
        pDialog.setMessage("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();
        POJO_IdPedido pojoIdPedido= new POJO_IdPedido(PasoDeParametros.ID_PEDIDO);

        Cliente.getClient().detallePedido( pojoIdPedido)
                .enqueue(new Callback<Respuesta<JSON_DetallePedido>>() {
                    @Override
                    public void onResponse(Call<Respuesta<JSON_DetallePedido>> call, Response<Respuesta<JSON_DetallePedido>> response) {
                        // the user cancelled the wait and left the screen
                        if (isFinishing() || isDestroyed()) return;
                        if (response.isSuccessful()) {
                            Respuesta<JSON_DetallePedido> respuesta = response.body();
                            // HTTP success alone is not enough: the server can still mark the
                            // reply as failed, and then only its message is shown.
                            if (respuesta.respuestaExitosa()) {
                                // Keeps the parsed detail in a static slot shared with other
                                // classes before the views are filled.
                                PasoDeParametros.json_detallePedido = respuesta.getData();
                                cargarDatosComercio(respuesta.getData());
                                cargarDatosConductor(respuesta.getData().getConductor());
                                cargarDatosCliente(respuesta.getData().getCliente());
                                cargarDatosPedido(respuesta.getData());
                                // The dialog is dismissed only after all four fill methods have
                                // run, so the loading state covers the whole binding.
                                pDialog.dismiss();
                            } else {
                                msj("" + respuesta.getMensaje());
                                pDialog.dismiss();
                            }
                        } else {
                            msj("Error Intente nuevamente");
                            pDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<JSON_DetallePedido>> call, Throwable t) {
                        // This is the same liveness check as in onResponse, so no toast or retry
                        // dialog is raised over a closed screen.
                        if (isFinishing() || isDestroyed()) return;
                        msj("Error, activa tus datos o una red wifi");
                        pDialog.dismiss();
                        System.out.println(t.toString()+"   vsdcsdcsdc");
                        // Offers a retry instead of leaving the screen empty; its buttons call
                        // cargarDatos again.
                        internet(1);
                    }
                });
    }

    /**
     * The store image path is appended to BaseUrl.baseArchivos both for the thumbnail and for the
     * full-size view. The tap handler writes the static IMAGEN and NOMBRE just before it starts
     * ImagenCompleta.
     */
    private void cargarDatosComercio(JSON_DetallePedido datos) {
        ImageView iv_comercio_imagen = findViewById(R.id.iv_comercio_imagen);
        iv_comercio_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasoDeParametros.IMAGEN = BaseUrl.baseArchivos+datos.getImagencomercio();
                PasoDeParametros.NOMBRE = datos.getNombrecomercio();
                startActivity(new Intent(DetallePedido.this, ImagenCompleta.class));
            }
        });

        TextView tv_comercio_nombre = findViewById(R.id.tv_comercio_nombre);
        TextView tv_comercio_estado = findViewById(R.id.tv_comercio_estado);
        tv_comercio_nombre.setText(Html.fromHtml("<b>" + datos.getNombrecomercio() + " </b>"));
        tv_comercio_estado.setText(Html.fromHtml("<b>Estado: </b>" + datos.getNombreestadopedido()));
        Glide.with(this).load(BaseUrl.baseArchivos+datos.getImagencomercio())
                .dontAnimate()
                .placeholder(R.drawable.ic_user)
                .into(iv_comercio_imagen);
    }

    /**
     * Fills the product list and the money rows. Every amount is shown as the raw value followed
     * by " Bs.", e.g. a total of 25.5 reads "25.5 Bs.".
     */
    private void cargarDatosPedido(JSON_DetallePedido datos) {
        adapterProductosPedidos = new AdapterProductosPedidos(datos.getDetallepedido(), this);
        rv_productos.setAdapter(adapterProductosPedidos);
        // The same order counter goes into two separate views, each prefixed with "Nº ".
        tv_detalle_pedido_cantidad_pedidos.setText("Nº " + datos.getContadorpedidos());
        TextView tv_detalle_pedido_cantidad_pedidos2=findViewById(R.id.tv_detalle_pedido_cantidad_pedidos2);
        tv_detalle_pedido_cantidad_pedidos2.setText("Nº " + datos.getContadorpedidos());

        TextView tv_detallePedido_total= findViewById(R.id.tv_detallePedido_total);
        TextView tv_detallePedido_total_tipoPago= findViewById(R.id.tv_detallePedido_total_tipoPago);

        tv_detallePedido_total.setText( datos.getTotal()+" Bs." );
        ((TextView) findViewById(R.id.tv_detallePedido_pedido)).setText( datos.getPreciopedido() +" Bs." );
        TextView tv_detallePedido_envio=findViewById(R.id.tv_detallePedido_envio);
        TextView tv_cliente_direccion=findViewById(R.id.tv_cliente_direccion);
        tv_cliente_direccion.setText(Html.fromHtml("<b>Dirección: </b>"+datos.getDireccion()+" <br><b>Referencia: </b>"+datos.getReferencia()));

        tv_detallePedido_total_tipoPago.setText(Html.fromHtml("<b>Total: </b> <br><b>Método de pago: </b>"+datos.getFormaPago().getNombre()));

        // The factor row is made visible only when the price factor under getEstados() is above
        // zero; otherwise it keeps the visibility the layout gives it. The row itself shows the
        // order-level getPreciofactor() and getNombrefactor().
        if(datos.getEstados().getPreciofactor() > 0){
            LinearLayout ll_detallePedido_envio_factor= findViewById(R.id.ll_detallePedido_envio_factor);
            TextView tv_detallePedido_envio_factor_titulo= findViewById(R.id.tv_detallePedido_envio_factor_titulo);
            TextView tv_detallePedido_envio_factor=findViewById(R.id.tv_detallePedido_envio_factor);

            tv_detallePedido_envio_factor.setText(datos.getPreciofactor()+" Bs." );
            tv_detallePedido_envio_factor_titulo.setText("Factor: "+datos.getNombrefactor());
            ll_detallePedido_envio_factor.setVisibility(View.VISIBLE);
        }

        // For example, a delivery price of 10 reads "Pago con puntos 10 Bs." when the flag is 1,
        // and "10 Bs." for any other value.
        if(datos.getEstados().getPagoporpunto() == 1){ // 1 es verdadero // si es pago por ponto
            tv_detallePedido_envio.setText(Html.fromHtml("<b>Pago con puntos </b>"+datos.getPreciodelivery() +" Bs." ));
        }else{
            tv_detallePedido_envio.setText(datos.getPreciodelivery() +" Bs.");
        }

        TextView tv_cliente_razonSocial=findViewById(R.id.tv_cliente_razonSocial);
        // Dashes appear only when both fields are empty. If just one is filled, both labels are
        // shown and the empty one is left blank.
        if(datos.getRazonsocial().equals("") && datos.getNit().equals("") ){
            tv_cliente_razonSocial.setText(Html.fromHtml("<b>Razón Social: </b>------<br><b>Nit</b>: ------"));
        }else{
            tv_cliente_razonSocial.setText(Html.fromHtml("<b>Razón Social: </b>"+datos.getRazonsocial()+"<br><b>Nit</b>: "+datos.getNit()));
        }


    }

    /**
     * Unlike the store and driver images, the customer profile value is used as the image address
     * as it is, with no BaseUrl prefix.
     */
    private void cargarDatosCliente(final JSON_DetallePedido.Cliente datos) {
        cliente=datos;
        ImageView iv_cliente_imagen = findViewById(R.id.iv_cliente_imagen);
        iv_cliente_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasoDeParametros.IMAGEN = datos.getPerfil();
                PasoDeParametros.NOMBRE = datos.getNombre();
                startActivity(new Intent(DetallePedido.this, ImagenCompleta.class));
            }
        });

        TextView tv_cliente_nombre = findViewById(R.id.tv_cliente_nombre);
        TextView tv_cliente_celular = findViewById(R.id.tv_cliente_celular);
        TextView tv_cliente_comunicarse = findViewById(R.id.tv_cliente_comunicarse);
        TextView tv_cliente_mapa = findViewById(R.id.tv_cliente_mapa);

        // For order type 2, the call, map and phone views are hidden. Their listeners are still
        // attached below, but a gone view receives no taps.
        if(PasoDeParametros.TIPO_PEDIDO == 2){
            tv_cliente_comunicarse.setVisibility(View.GONE);
            tv_cliente_mapa.setVisibility(View.GONE);
            tv_cliente_celular.setVisibility(View.GONE);
        }

        Glide.with(this).load(datos.getPerfil())
                .dontAnimate()
                .placeholder(R.drawable.ic_user)
                .into(iv_cliente_imagen);
        tv_cliente_comunicarse.setOnClickListener(this);
        tv_cliente_mapa.setOnClickListener(this);
        // Country code and number are joined with one space, e.g. "+591 70000000".
        tv_cliente_celular.setText(Html.fromHtml("<b>Celular: </b>"+datos.getCodigopais() +" "+ datos.getTelefono()  ));
        tv_cliente_nombre.setText(Html.fromHtml("<b>Nombre: </b>"+ datos.getNombre()  ));

    }

    /**
     * Stores the driver for the contact dialog, then fills the name, phone and photo. The photo
     * uses the same BaseUrl.baseArchivos prefix for the thumbnail and the full-size view.
     */
    private void cargarDatosConductor(final JSON_DetallePedido.Conductor datos) {
        conductor = datos;

        ImageView iv_conductor_imagen = findViewById(R.id.iv_conductor_imagen);
        iv_conductor_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasoDeParametros.IMAGEN = BaseUrl.baseArchivos + datos.getFotografia();
                // The full name is built as name, paternal surname and maternal surname separated
                // by single spaces, matching the text shown in tv_conductor_nombre.
                PasoDeParametros.NOMBRE = datos.getNombre() + " " + datos.getApellidopaterno() + " " + datos.getApellidomaterno();
                startActivity(new Intent(DetallePedido.this, ImagenCompleta.class));
            }
        });

        TextView tv_conductor_celular = findViewById(R.id.tv_conductor_celular);
        TextView tv_conductor_nombre = findViewById(R.id.tv_conductor_nombre);

        tv_conductor_nombre.setText(datos.getNombre() + " " + datos.getApellidopaterno() + " " + datos.getApellidomaterno());
        tv_conductor_celular.setText(datos.getCodigopais()+ " " + datos.getTelefono());
        Glide.with(this).load(BaseUrl.baseArchivos+datos.getFotografia())
                .dontAnimate()
                .placeholder(R.drawable.ic_user)
                .into(iv_conductor_imagen);

        TextView btnContactar = findViewById(R.id.tv_conductor_Comunicarse);
        btnContactar.setOnClickListener(this);
    }

    public void msj(String mensaje) {
        Toast toast = Toast.makeText(this, mensaje, Toast.LENGTH_SHORT);
        // The toast is shifted 17 px right and 17 px down from the middle.
        toast.setGravity(Gravity.CENTER, 17, 17);
        toast.show();
    }

    /**
     * Builds a borderless dialog stretched to the full display size in pixels. Both the button and
     * its surrounding layout reload the data and then close the dialog.
     */
    private void internet(int i) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The Android window rule requires the no-title feature to be requested before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView btAceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_internet_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);

        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarDatos();
                dialog.dismiss();
            }
        });

        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarDatos();
                dialog.dismiss();
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Shows the order number in the title before any data arrives. It also gives the RecyclerView
     * a vertical layout manager, which cargarDatosPedido needs when it attaches the adapter later.
     */
    private void iniciar() {
        preferencias = new Preferencias(this);
        titulo = findViewById(R.id.tv_detalle_pedido_titulo);
        tv_detalle_pedido_cantidad_pedidos = findViewById(R.id.tv_detalle_pedido_cantidad_pedidos);
        titulo.setText("Pedido # " + PasoDeParametros.ID_PEDIDO);

        rv_productos = findViewById(R.id.rv_productos);
        rv_productos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Takes a View so that it matches the signature of a click handler, and simply performs the
     * Back action.
     */
    public void atras(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The only views that register this activity as their listener are the customer contact
        // and map views and the driver contact view, all attached by the fill methods.
        switch (v.getId()) {
            case R.id.tv_cliente_comunicarse:
                contactarCliente();
                break;

            case R.id.tv_cliente_mapa:
                    startActivity(new Intent(DetallePedido.this, MapsPedido.class));
                break;

            case R.id.tv_conductor_Comunicarse:
                contactarConductor();
                break;
        }
    }

    /**
     * Offers "Llamar" at index 0 and "Whatssap" at index 1. The dialog is not cancelable, so it
     * closes only through a choice or CANCELAR.
     */
    private void contactarCliente() {
        List<String> items = new ArrayList<>();
        items.add("Llamar");
        items.add("Whatssap");
        new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                // Concatenating an empty string turns whatever getTelefono returns
                                // into text before the empty check in llamar.
                                llamar(cliente.getTelefono() + "");
                                break;
                            case 1:
                                // Builds a digits-only international number, e.g. "+591" plus
                                // "70000000" gives "+59170000000", which becomes "59170000000"
                                // once the plus is removed.
                                String numero = (cliente.getCodigopais() + cliente.getTelefono()).replace("+", "").trim();
                                mensajeWhatssap(numero);
                                break;
                        }
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    /**
     * Works like contactarCliente but reads the driver stored by cargarDatosConductor.
     */
    private void contactarConductor() {
        List<String> items = new ArrayList<>();
        items.add("Llamar");
        items.add("Whatssap");
        new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                llamar(conductor.getTelefono());
                                break;
                            case 1:
                                String numero = (conductor.getCodigopais() + conductor.getTelefono()).replace("+", "").trim();
                                mensajeWhatssap(numero);
                                break;
                        }
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    /**
     * Opens the WhatsApp send link for the number through any app that handles the view intent.
     * Any exception from parsing or from startActivity, such as no app to handle it, is turned
     * into a long toast.
     */
    private void mensajeWhatssap(String numero) {
        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + numero);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(this, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed from here.
     * A null or empty number shows a toast instead.
     */
    private void llamar(String telefono) {
        if (!TextUtils.isEmpty(telefono)) {
            String dial = "tel:" + telefono;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(this, "Ingresa un número de teléfono", Toast.LENGTH_SHORT).show();
        }
    }
}
