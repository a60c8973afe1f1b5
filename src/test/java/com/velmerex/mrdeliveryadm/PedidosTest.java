/*
 * Drives MainActivity's orders tab against the server PruebaApp starts: the En Curso and
 * Finalizado counts and cards, the city spinner, the date calendar, the no-network retry, a card's
 * long-press dialog, the adapter filter and a failure after leaving the tab. Each test stores a
 * session with sesion, starts the activity through iniciarPedidos and uses esperar to let the
 * asynchronous answers arrive before asserting. Administrator 1 sees no city spinner,
 * administrator 2 gets one. tarjetas lays the list out so it binds rows, then joins their order
 * numbers with ";".
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.mrdeliveryadm.activity.DetallePedido;
import com.velmerex.mrdeliveryadm.activity.MainActivity;
import com.velmerex.mrdeliveryadm.adapter.AdapterPedidos;
import com.velmerex.mrdeliveryadm.utilis.PasoDeParametros;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 5: the orders tab. */
public class PedidosTest extends PruebaApp {

    /**
     * Set by iniciarPedidos; lista and tarjetas read it, so they only work after that call.
     */
    private MainActivity main;

    private MainActivity iniciarPedidos(int idAdministrador) {
        // Every test here uses city 1; only the administrator id changes.
        sesion(idAdministrador, 1);
        main = iniciar(MainActivity.class);
        return main;
    }

    private RecyclerView lista() {
        return main.findViewById(R.id.rv_pedidos);
    }

    /** The order numbers of the cards the list shows. */
    private String tarjetas() {
        RecyclerView lista = lista();
        // Without a measure and layout pass the RecyclerView binds no children and getChildCount
        // would be 0.
        dibujar(lista);
        StringBuilder numeros = new StringBuilder();
        for (int i = 0; i < lista.getChildCount(); i++) {
            numeros.append(texto(lista.getChildAt(i), R.id.card_pedido_nroPedido)).append(";");
        }
        return numeros.toString();
    }

    @Test
    public void pedidosDeHoyDeLaCiudadEnSusPestanas() {
        iniciarPedidos(1);
        // The tab label changes only once the first answer is handled; after that the rest can be
        // read at once.
        esperar(() -> texto(main, R.id.tv_pendiente).equals("En Curso (1)"));
        assertEquals("Finalizado (1)", texto(main, R.id.tv_despachado));
        // With no date picked the range runs from today to today.
        assertEquals("Del " + HOY + " al " + HOY, texto(main, R.id.fecha));
        // Administrator 1 gets the spinner hidden; administrator 2 in the next test gets cities.
        assertEquals(View.GONE, main.findViewById(R.id.sp_menu_ciudades).getVisibility());
        assertEquals("Pedido # 101;", tarjetas());

        main.findViewById(R.id.tv_despachado).performClick();
        assertEquals("Pedido # 102;", tarjetas());
        main.findViewById(R.id.tv_pendiente).performClick();
        assertEquals("Pedido # 101;", tarjetas());

        // The card's button stores the order id in the static PasoDeParametros.ID_PEDIDO and
        // starts DetallePedido.
        lista().getChildAt(0).findViewById(R.id.card_solicitud_elegir).performClick();
        Intent detalle = shadowOf(main).getNextStartedActivity();
        assertEquals(DetallePedido.class.getName(), detalle.getComponent().getClassName());
        assertEquals(101, PasoDeParametros.ID_PEDIDO);
    }

    @Test
    public void administradorEligeOtraCiudad() throws Exception {
        iniciarPedidos(2);
        // The spinner's adapter is set only when the city list has arrived.
        esperar(() -> ((Spinner) main.findViewById(R.id.sp_menu_ciudades)).getAdapter() != null);
        // a day picked and then cancelled leaves the range shown
        main.findViewById(R.id.iv_pedidos_calendario).performClick();
        Dialog calendario = ShadowDialog.getLatestDialog();
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        tocarDia(calendario, ayer);
        calendario.findViewById(R.id.dialogo_calendario_bt_cancelar).performClick();
        ((Spinner) main.findViewById(R.id.sp_menu_ciudades)).setSelection(1);
        // Position 1 sends obtenerpedidociudad with idciudad 2 in the JSON body.
        esperar(() -> servidor.getPeticiones().stream().anyMatch(p -> p.contains("obtenerpedidociudad") && p.contains("\"idciudad\":2")));
        // The newest request still carries today, so the cancelled pick of yesterday left the
        // range unchanged.
        assertTrue(servidor.getPeticiones().get(servidor.getPeticiones().size() - 1).contains(HOY));
        // City 2 has nothing in progress; its one order, 103, is in the finished tab.
        esperar(() -> texto(main, R.id.tv_pendiente).equals("En Curso (0)"));
        main.findViewById(R.id.tv_despachado).performClick();
        assertEquals("Pedido # 103;", tarjetas());
    }

    @Test
    public void calendarioSinPedidosMuestraElMensaje() throws Exception {
        iniciarPedidos(1);
        esperar(() -> texto(main, R.id.tv_pendiente).equals("En Curso (1)"));
        main.findViewById(R.id.iv_pedidos_calendario).performClick();
        Dialog calendario = ShadowDialog.getLatestDialog();
        // Accepting before any day is tapped shows a toast and keeps the dialog open.
        calendario.findViewById(R.id.dialogo_calendario_bt_aceptar).performClick();
        assertEquals("No seleciono ninguna fecha", ShadowToast.getTextOfLatestToast());
        assertTrue(calendario.isShowing());

        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        tocarDia(calendario, ayer);
        calendario.findViewById(R.id.dialogo_calendario_bt_aceptar).performClick();
        assertFalse(calendario.isShowing());
        // the skeleton's ten rows while loading, then the list's own adapter again
        assertEquals(10, lista().getAdapter().getItemCount());
        // %tF formats as yyyy-MM-dd, the same pattern HOY uses.
        String dia = String.format("%tF", ayer);
        assertEquals("Del " + dia + " al " + dia, texto(main, R.id.fecha));
        esperar(() -> main.findViewById(R.id.ll_mensaje).getVisibility() == View.VISIBLE);
        // The message uses the name sesion stored, followed by " \n ".
        assertEquals("Ana Rojas \n no tienes pedidos registrados en esta fecha.", texto(main, R.id.tv_mensaje));
        assertTrue(lista().getAdapter() instanceof AdapterPedidos);
        // the earlier day's orders go with it
        assertEquals(0, lista().getAdapter().getItemCount());
        // Both tab counts drop to 0 along with the list.
        assertEquals("En Curso (0)", texto(main, R.id.tv_pendiente));
        assertEquals("Finalizado (0)", texto(main, R.id.tv_despachado));
    }

    @Test
    public void sinRedMuestraReintentarYVuelveACargar() throws Exception {
        // Stopped before the activity starts, so the first request fails.
        servidor.detener();
        iniciarPedidos(1);
        // The retry dialog is recognised by its bt_internet_aceptar button.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_internet_aceptar) != null);
        assertEquals("Error, activa tus datos o una red wifi", ShadowToast.getTextOfLatestToast());
        // reintentar restarts the server on the same port BaseUrl already points at, then presses
        // the button.
        reintentar();
        esperar(() -> texto(main, R.id.tv_pendiente).equals("En Curso (1)"));
    }

    @Test
    public void tarjetaConfirmarYFiltro() {
        iniciarPedidos(1);
        esperar(() -> texto(main, R.id.tv_pendiente).equals("En Curso (1)"));
        // Called only to bind rows, so getChildAt(0) below is not null.
        tarjetas();
        // A long press on the driver image opens the Confirmar / Rechazar dialog; Rechazar only
        // closes it.
        lista().getChildAt(0).findViewById(R.id.card_solicitud_imagen_conductor).performLongClick();
        Dialog confirmar = ShadowDialog.getLatestDialog();
        assertTrue(conTexto(confirmar.getWindow().getDecorView(), "Confirmar") != null);
        conTexto(confirmar.getWindow().getDecorView(), "Rechazar").performClick();
        assertFalse(confirmar.isShowing());

        // getFilter keeps the rows whose shop name or status equals the query
        AdapterPedidos adaptador = (AdapterPedidos) lista().getAdapter();
        // Filter results are published through the main looper, so esperar(() -> true) idles it
        // once before counting.
        adaptador.getFilter().filter("En camino");
        esperar(() -> true);
        assertEquals(1, adaptador.getItemCount());
        // An empty query brings back the whole list of one row.
        adaptador.getFilter().filter("");
        esperar(() -> true);
        assertEquals(1, adaptador.getItemCount());
        // Part of the shop name does not match, since the comparison is by equality.
        adaptador.getFilter().filter("Pizzeria");
        esperar(() -> true);
        assertEquals(0, adaptador.getItemCount());
        // a new query searches the whole list, not the rows left by the last one
        adaptador.getFilter().filter("Pizzeria Roma");
        esperar(() -> adaptador.getItemCount() == 1);
    }

    @Test
    public void fallaTrasDejarLaPestana() {
        // retener holds the endpoint's answer, so the request stays pending while the tab changes.
        servidor.retener("administrador/obtenerpedidociudad");
        iniciarPedidos(1);
        esperar(() -> servidor.getPeticiones().stream().anyMatch(p -> p.contains("obtenerpedidociudad")));
        // bottomNavigation is static; index 2 is the profile tab.
        MainActivity.bottomNavigation.setCurrentItem(2);
        // Commits the fragment swap now instead of on a later looper pass.
        main.getSupportFragmentManager().executePendingTransactions();
        // the orders request fails once the user is on the profile tab
        servidor.detener();
        // Gives the failed request a second for its callback to run on the main looper.
        dejarCorrer(1000);
        // Neither the toast nor the retry dialog appears once the orders tab is gone.
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
