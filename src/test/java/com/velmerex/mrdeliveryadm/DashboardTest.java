/*
 * Drives Dashboard against the orders that servidor holds and reads every card back as one
 * "title|total|pie|bar|line|horizontal" text line. It checks the day's totals, the per-shop and
 * rejected views, the city spinner, the colour legend and the retry paths. agregarPedidos and
 * agregarComercios grow the pedidos array from copies of its second entry. cambiarDatos is called
 * before iniciar, so the first load already sees those changes.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmerex.mrdeliveryadm.activity.Dashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 11: the dashboard, from the finished and rejected orders of the day. */
public class DashboardTest extends PruebaApp {

    /** Two shops today in city 1: Burger Sur 102 finished; Pizzeria Roma 104 finished and 105 rejected. */
    @Override
    protected void prepararDatos(JsonObject datos) {
        // Every test here starts with orders 104 and 105 added beside the existing ones, and all
        // expected totals below include them.
        agregarPedidos(datos);
    }

    static void agregarPedidos(JsonObject datos) {
        JsonObject plantilla = datos.getAsJsonArray("pedidos").get(1).getAsJsonObject();
        for (String pedido : new String[]{
                "{id:104, nombrecomercio:'Pizzeria Roma', nombreestadopedido:'Finalizado', total:50.0, totalcomision:5.0, preciodelivery:9.0}",
                "{id:105, nombrecomercio:'Pizzeria Roma', nombreestadopedido:'Rechazado', total:20.0, totalcomision:1.0, preciodelivery:4.0}"}) {
            JsonObject nuevo = plantilla.deepCopy();
            // The literals use unquoted keys and single quotes, which Gson's
            // JsonParser.parse(String) accepts because it reads leniently. The template at index 1
            // is deep-copied, so it is never changed. add replaces a key the copy already has, and
            // fields a literal leaves out keep the template's values.
            new JsonParser().parse(pedido).getAsJsonObject().entrySet().forEach(e -> nuevo.add(e.getKey(), e.getValue()));
            datos.getAsJsonArray("pedidos").add(nuevo);
        }
    }

    /** Each card as "title|total|pie|bar|line|horizontal". */
    private static String tarjetas(Dashboard dashboard) {
        RecyclerView lista = dashboard.findViewById(R.id.rv_dashboard);
        // A RecyclerView has child views only once it is laid out, so the rows are read after
        // dibujar, and getChildCount counts the attached rows, not the adapter's items.
        dibujar(lista);
        StringBuilder tarjetas = new StringBuilder();
        for (int i = 0; i < lista.getChildCount(); i++) {
            View t = lista.getChildAt(i);
            tarjetas.append(texto(t, R.id.tv_card_nombre)).append('|').append(texto(t, R.id.tv_card_detalle));
            // The chart ids are visited in the card format's order: pie, bar, line, horizontal.
            // The assertions expect each chart as "label=value;" runs.
            for (int id : new int[]{R.id.masistencia_pieChart, R.id.masistencia_barChart, R.id.masistencia_lineChart, R.id.masistencia_horizontalChart}) {
                tarjetas.append('|').append(serie(t.findViewById(id)));
            }
            tarjetas.append('\n');
        }
        return tarjetas.toString();
    }

    /** n more shops today, each with one finished order. */
    static void agregarComercios(JsonObject datos, int n) {
        JsonObject plantilla = datos.getAsJsonArray("pedidos").get(1).getAsJsonObject();
        for (int i = 0; i < n; i++) {
            JsonObject nuevo = plantilla.deepCopy();
            // With n = 31 the ids run from 200 to 230 and the names from Comercio 0 to Comercio
            // 30, one shop per copy. Every other field stays as in the template.
            nuevo.addProperty("id", 200 + i);
            nuevo.addProperty("nombrecomercio", "Comercio " + i);
            datos.getAsJsonArray("pedidos").add(nuevo);
        }
    }

    @Test
    public void totalesDelDiaEnCuatroTarjetasConSusGraficasYLeyenda() {
        sesion(1, 1);
        Dashboard dashboard = iniciar(Dashboard.class);
        esperar(() -> ((RecyclerView) dashboard.findViewById(R.id.rv_dashboard)).getAdapter() != null);
        // The legend label is the weekday that Dashboard computes for HOY, a line break, then HOY
        // itself.
        String dia = dashboard.obtenerDiaDeLaSemanaEnBaseAFecha(HOY) + "\n" + HOY;
        String d = HOY + "=";
        // Grouping is by day, so each chart holds one HOY entry, and rejected order 105 is left
        // out. The count is 2 (102 and 104). Sales are 80, that is 50 from 104 plus 30 from 102.
        // Commission is 8 = 5 + 3 and delivery is 17 = 9 + 8.
        assertEquals("Cantidad de Pedidos|2 Pedidos|" + d + "2.0;|" + d + "2.0;|" + d + "2.0;|" + d + "2.0;\n"
                + "Total Ventas|80.0 Bs.|" + d + "80.0;|" + d + "80.0;|" + d + "80.0;|" + d + "80.0;\n"
                + "Comisión de Ventas|8.0 Bs.|" + d + "8.0;|" + d + "8.0;|" + d + "8.0;|" + d + "8.0;\n"
                + "Monto Carreras|17.0 Bs.|" + d + "17.0;|" + d + "17.0;|" + d + "17.0;|" + d + "17.0;\n", tarjetas(dashboard));

        // bounds of the first card: marks 20 and 40, axis 0 to 100
        View primera = ((RecyclerView) dashboard.findViewById(R.id.rv_dashboard)).getChildAt(0);
        LineChart linea = primera.findViewById(R.id.masistencia_lineChart);
        assertEquals(20f, linea.getAxisLeft().getLimitLines().get(0).getLimit(), 0);
        assertEquals(40f, linea.getAxisLeft().getLimitLines().get(1).getLimit(), 0);
        assertEquals(100f, linea.getAxisLeft().getAxisMaximum(), 0);
        HorizontalBarChart barras = primera.findViewById(R.id.masistencia_horizontalChart);
        assertEquals(100f, barras.getAxisLeft().getAxisMaximum(), 0);
        // The horizontal bars print one decimal and a trailing space, so 2f reads "2.0 ".
        assertEquals("2.0 ", barras.getData().getDataSetByIndex(0).getValueFormatter().getFormattedValue(2f));

        RecyclerView leyenda = dashboard.findViewById(R.id.rv_dias);
        dibujar(leyenda);
        assertEquals(1, leyenda.getChildCount());
        assertEquals(dia, texto(leyenda.getChildAt(0), R.id.car_reporte_nombre));
        assertEquals(ContextCompat.getColor(contexto, R.color.blue),
                ((ColorDrawable) leyenda.getChildAt(0).findViewById(R.id.car_reporte_color).getBackground()).getColor());
    }

    @Test
    public void porComercioYRechazadosAlAceptarElCalendario() throws Exception {
        sesion(1, 1);
        Dashboard dashboard = iniciar(Dashboard.class);
        // The counts passed to esperarPeticiones grow by one per load: 1 for the opening day, 2
        // after the per-shop day, 3 after the rejected day.
        esperarPeticiones(1);
        conTexto(dashboard.getWindow().getDecorView(), "Calendario").performClick();
        // Accepting with no date picked only shows a toast, and cancel then closes that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_calendario_bt_aceptar).performClick();
        assertEquals("No seleciono ninguna fecha", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_calendario_bt_cancelar).performClick();

        ((Spinner) dashboard.findViewById(R.id.sp_rest_pedidos)).setSelection(1);
        // Selection 1 of sp_rest_pedidos groups by shop once a day is accepted. Each shop then has
        // one finished order: 104 with 50.0 and 102 with 30.0.
        aceptarDia(dashboard, Calendar.getInstance());
        esperarPeticiones(2);
        assertTrue(tarjetas(dashboard).startsWith("Cantidad de Pedidos|2 Pedidos|Pizzeria Roma=1.0;Burger Sur=1.0;|"));
        assertTrue(tarjetas(dashboard).contains("Total Ventas|80.0 Bs.|Pizzeria Roma=50.0;Burger Sur=30.0;|"));

        ((Spinner) dashboard.findViewById(R.id.sp_completado_rechazado)).setSelection(1);
        // Selection 1 of sp_completado_rechazado switches to rejected orders while the per-shop
        // grouping stays, so only 105 counts: one order and a delivery amount of 4.0.
        aceptarDia(dashboard, Calendar.getInstance());
        esperarPeticiones(3);
        assertTrue(tarjetas(dashboard).startsWith("Cantidad de Pedidos|1 Pedidos|Pizzeria Roma=1.0;|"));
        assertTrue(tarjetas(dashboard).contains("Monto Carreras|4.0 Bs.|Pizzeria Roma=4.0;|"));
    }

    @Test
    public void administradorPideLaCiudadElegidaYUnDiaVacioMuestraElMensaje() throws Exception {
        sesion(2, 1);
        Dashboard dashboard = iniciar(Dashboard.class);
        esperar(() -> ((Spinner) dashboard.findViewById(R.id.sp_menu_ciudades)).getAdapter() != null);
        ((Spinner) dashboard.findViewById(R.id.sp_menu_ciudades)).setSelection(1);
        esperar(() -> true);
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        aceptarDia(dashboard, ayer);
        esperar(() -> dashboard.findViewById(R.id.ll_mensaje).getVisibility() == View.VISIBLE);
        String ultima = servidor.getPeticiones().get(servidor.getPeticiones().size() - 1);
        // %tF prints the Calendar as yyyy-MM-dd, and the last request must carry that date for
        // yesterday together with idciudad 2, which city selection 1 stands for.
        assertTrue(ultima, ultima.contains("\"idciudad\":2") && ultima.contains(String.format("%tF", ayer)));

        // the retry after a failed load asks for the chosen city again
        String reintento = reintentarDia(dashboard, ayer);
        assertTrue(reintento, reintento.contains("\"idciudad\":2"));
    }

    @Test
    public void masDeTreintaComerciosVuelvenAlPrimerColor() throws Exception {
        cambiarDatos(datos -> agregarComercios(datos, 31));
        sesion(1, 1);
        Dashboard dashboard = iniciar(Dashboard.class);
        esperarPeticiones(1);
        ((Spinner) dashboard.findViewById(R.id.sp_rest_pedidos)).setSelection(1);
        aceptarDia(dashboard, Calendar.getInstance());
        esperarPeticiones(2);
        // 33 = the two finished orders from prepararDatos plus one order per added shop, with 105
        // still excluded as rejected.
        assertTrue(tarjetas(dashboard).startsWith("Cantidad de Pedidos|33 Pedidos|"));
        RecyclerView.Adapter leyenda = ((RecyclerView) dashboard.findViewById(R.id.rv_dias)).getAdapter();
        assertEquals(33, leyenda.getItemCount());
        // Row 30 is bound directly through the adapter, with no scrolling. It is the thirty-first
        // shop and must show blue, the same colour the first legend row gets.
        RecyclerView.ViewHolder fila = leyenda.createViewHolder(dashboard.findViewById(R.id.rv_dias), 0);
        leyenda.bindViewHolder(fila, 30);
        assertEquals(ContextCompat.getColor(contexto, R.color.blue),
                ((ColorDrawable) fila.itemView.findViewById(R.id.car_reporte_color).getBackground()).getColor());
    }

    @Test
    public void fallaTrasSalirNoAbreReintentar() {
        sesion(1, 1);
        // The obtenerpedidociudad response arrives after the activity was left. The latest dialog
        // being closed shows that no retry dialog is left open for it.
        salirAntesDeLaRespuesta(Dashboard.class, "administrador/obtenerpedidociudad", true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sinRedReintentaElDia() throws Exception {
        // Stopping servidor before iniciar makes the first day load fail with the network toast,
        // so the cards checked afterwards must come from the load after reintentar.
        servidor.detener();
        sesion(1, 1);
        Dashboard dashboard = iniciar(Dashboard.class);
        esperar(() -> "Error, activa tus datos o una red wifi".equals(ShadowToast.getTextOfLatestToast()));
        reintentar();
        esperar(() -> ((RecyclerView) dashboard.findViewById(R.id.rv_dashboard)).getAdapter() != null);
        assertTrue(tarjetas(dashboard).startsWith("Cantidad de Pedidos|2 Pedidos|"));
    }
}
