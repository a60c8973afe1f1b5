/*
 * Opens DetallePedido for orders that servidor holds, choosing the order and its type through
 * static PasoDeParametros fields before the activity starts. It checks the text of each section
 * and the nested product lists. It also checks the contact dialog's call and chat intents, the
 * full-image screen, and the behaviour without network or after leaving.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.mrdeliveryadm.activity.DetallePedido;
import com.velmerex.mrdeliveryadm.utilis.ImagenCompleta;
import com.velmerex.mrdeliveryadm.utilis.PasoDeParametros;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the order detail and the full image. */
public class DetallePedidoTest extends PruebaApp {

    /**
     * The ids are static fields, so they must be written before iniciar, and they stay set for
     * anything started later in the same test.
     */
    private DetallePedido abrir(int idPedido, int tipo) {
        sesion(1, 1);
        PasoDeParametros.ID_PEDIDO = idPedido;
        PasoDeParametros.TIPO_PEDIDO = tipo;
        return iniciar(DetallePedido.class);
    }

    /** Chooses an item of the contact dialog that the view opens. */
    private void contactar(DetallePedido detalle, int vista, int opcion) {
        detalle.findViewById(vista).performClick();
        // The click opens an AlertDialog of contact choices. In these tests item 0 leads to the
        // dialer and item 1 to a chat link.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialogo).clickOnItem(opcion);
    }

    @Test
    public void muestraElPedidoDelServidor() {
        DetallePedido detalle = abrir(101, 1);
        // The shop name is drawn with a trailing space, so the wait compares against that exact
        // text as the sign the response is on screen.
        esperar(() -> texto(detalle, R.id.tv_comercio_nombre).equals("Pizzeria Roma "));
        assertEquals("Pedido # 101", texto(detalle, R.id.tv_detalle_pedido_titulo));
        assertEquals("Estado: En camino", texto(detalle, R.id.tv_comercio_estado));
        assertEquals("Pedro Mamani Quispe", texto(detalle, R.id.tv_conductor_nombre));
        assertEquals("+591 70011122", texto(detalle, R.id.tv_conductor_celular));
        assertEquals("Nombre: Maria Lopez", texto(detalle, R.id.tv_cliente_nombre));
        assertEquals("Celular: +591 76543210", texto(detalle, R.id.tv_cliente_celular));
        assertEquals("Dirección: Calle 21 de Calacoto \nReferencia: Puerta verde", texto(detalle, R.id.tv_cliente_direccion));
        assertEquals("Nº 4", texto(detalle, R.id.tv_detalle_pedido_cantidad_pedidos2));
        assertEquals("55.5 Bs.", texto(detalle, R.id.tv_detallePedido_total));
        // 45.5 matches the product line checked below, 40.0, plus its 5.5 option.
        assertEquals("45.5 Bs.", texto(detalle, R.id.tv_detallePedido_pedido));
        assertEquals("Total: \nMétodo de pago: Efectivo", texto(detalle, R.id.tv_detallePedido_total_tipoPago));
        assertEquals(View.VISIBLE, detalle.findViewById(R.id.ll_detallePedido_envio_factor).getVisibility());
        assertEquals("Factor: Lluvia", texto(detalle, R.id.tv_detallePedido_envio_factor_titulo));
        assertEquals("2.5 Bs.", texto(detalle, R.id.tv_detallePedido_envio_factor));
        assertEquals("Pago con puntos 10.0 Bs.", texto(detalle, R.id.tv_detallePedido_envio));
        assertEquals("Razón Social: Rojas SRL\nNit: 123456", texto(detalle, R.id.tv_cliente_razonSocial));

        RecyclerView productos = detalle.findViewById(R.id.rv_productos);
        // Every nested list reuses the id rv_productos, so each one is looked up inside its parent
        // row, and each level needs its own dibujar before its rows exist.
        dibujar(productos);
        View producto = productos.getChildAt(0);
        assertEquals("Pizza grande", texto(producto, R.id.card_producto_pedido_nombre));
        assertEquals("2x", texto(producto, R.id.card_producto_pedido_cantidad));
        assertEquals("40.0 Bs.", texto(producto, R.id.card_producto_pedido_precio));
        assertEquals("Aclaración: sin cebolla", texto(producto, R.id.card_producto_pedido_aclaracion));
        RecyclerView grupos = producto.findViewById(R.id.rv_productos);
        dibujar(grupos);
        assertEquals("Bebida", texto(grupos.getChildAt(0), R.id.card_producto_pedido_item_nombre));
        RecyclerView opciones = grupos.getChildAt(0).findViewById(R.id.rv_productos);
        dibujar(opciones);
        assertEquals("Coca Cola", texto(opciones.getChildAt(0), R.id.card_producto_pedido_item_opcion_nombre));
        assertEquals("1x  ", texto(opciones.getChildAt(0), R.id.card_producto_pedido_item_opcion_cantidad));
        assertEquals("+ 5.5 Bs.", texto(opciones.getChildAt(0), R.id.card_producto_pedido_item_opcion_precio));

        contactar(detalle, R.id.tv_cliente_comunicarse, 0);
        Intent llamada = shadowOf(detalle).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        // The dialer gets the client number without the prefix and space that the celular line
        // shows.
        assertEquals("tel:76543210", llamada.getDataString());
    }

    @Test
    public void sinFactorNiPuntosNiDatosYTipoDos() {
        // Type 2 hides the client's contact, map and phone views. Order 102 has no factor, no
        // points payment and no billing data, so dashes are shown.
        DetallePedido detalle = abrir(102, 2);
        esperar(() -> texto(detalle, R.id.tv_comercio_nombre).equals("Burger Sur "));
        assertEquals(View.GONE, detalle.findViewById(R.id.ll_detallePedido_envio_factor).getVisibility());
        assertEquals("8.0 Bs.", texto(detalle, R.id.tv_detallePedido_envio));
        assertEquals("Razón Social: ------\nNit: ------", texto(detalle, R.id.tv_cliente_razonSocial));
        assertEquals(View.GONE, detalle.findViewById(R.id.tv_cliente_comunicarse).getVisibility());
        assertEquals(View.GONE, detalle.findViewById(R.id.tv_cliente_mapa).getVisibility());
        assertEquals(View.GONE, detalle.findViewById(R.id.tv_cliente_celular).getVisibility());

        // the driver has no number
        contactar(detalle, R.id.tv_conductor_Comunicarse, 0);
        assertEquals("Ingresa un número de teléfono", ShadowToast.getTextOfLatestToast());
        // Calling with no number only shows a toast, while the chat item still starts a link that
        // holds just the prefix.
        contactar(detalle, R.id.tv_conductor_Comunicarse, 1);
        assertEquals("https://api.whatsapp.com/send?phone=591", shadowOf(detalle).getNextStartedActivity().getDataString());
    }

    @Test
    public void pedidoDesconocidoMuestraElMensaje() {
        abrir(999, 1);
        // An id that servidor does not know ends in a not-found toast.
        esperar(() -> "Pedido no encontrado".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sinRedReintentaYCarga() throws Exception {
        // Stopping servidor first makes the opening load fail, and the name appearing later shows
        // that the request sent after reintentar was answered.
        servidor.detener();
        DetallePedido detalle = abrir(101, 1);
        esperar(() -> "Error, activa tus datos o una red wifi".equals(ShadowToast.getTextOfLatestToast()));
        reintentar();
        esperar(() -> texto(detalle, R.id.tv_comercio_nombre).equals("Pizzeria Roma "));
    }

    @Test
    public void imagenDelComercioSeAbreCompletaYAtrasCierra() {
        DetallePedido detalle = abrir(101, 1);
        esperar(() -> texto(detalle, R.id.tv_comercio_nombre).equals("Pizzeria Roma "));
        detalle.findViewById(R.id.iv_comercio_imagen).performClick();
        // The click stores the image address in PasoDeParametros.IMAGEN and starts ImagenCompleta.
        // The activity is built from that intent, and its title has no trailing space.
        Intent intent = shadowOf(detalle).getNextStartedActivity();
        assertEquals(ImagenCompleta.class.getName(), intent.getComponent().getClassName());
        assertEquals(servidor.getUrlArchivos() + "/comercio.png", PasoDeParametros.IMAGEN);
        ImagenCompleta imagen = Robolectric.buildActivity(ImagenCompleta.class, intent).setup().get();
        assertEquals("Pizzeria Roma", texto(imagen, R.id.tv_imagen_completa_titulo));

        // Calling atras directly with a null view is enough to finish the detail screen.
        detalle.atras(null);
        assertTrue(detalle.isFinishing());
    }

    @Test
    public void respuestaTrasSalirNoTocaLaPantalla() {
        sesion(1, 1);
        // Only ID_PEDIDO is set here, so TIPO_PEDIDO keeps whatever value the static field already
        // holds.
        PasoDeParametros.ID_PEDIDO = 101;
        DetallePedido detalle = salirAntesDeLaRespuesta(DetallePedido.class, "pedido/obtener", false);
        // The response comes after the activity was left, so the shop name stays empty.
        assertEquals("", texto(detalle, R.id.tv_comercio_nombre));
    }
}
