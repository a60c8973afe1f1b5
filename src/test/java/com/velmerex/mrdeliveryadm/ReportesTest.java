/*
 * Tests the report screen with sixteen charts, seeded by DashboardTest.agregarPedidos through
 * prepararDatos. Each test opens Reportes and waits until the first pie chart has data before it
 * reads anything. GRAFICAS lists the sixteen chart ids in four rows. The main test walks those
 * rows and checks, for every chart, the series text, axis maximum, value formatter and limit
 * lines. The other tests change the shop or city spinner, stop the server, or leave before the
 * answer arrives, and then check the retry request, the toast and the dialog.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.velmerex.mrdeliveryadm.activity.Reportes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 12: the sixteen report charts. */
public class ReportesTest extends PruebaApp {

    /**
     * Each row is one series. The columns always run pie, bar, line, horizontal bar, so the tests
     * use index 2 for the LineChart and index 3 for the HorizontalBarChart.
     */
    private static final int[][] GRAFICAS = {
            {R.id.masistencia_pieChart, R.id.masistencia_barChart, R.id.masistencia_lineChart, R.id.masistencia_horizontalChart},
            {R.id.masistencia_pieChart_prodcuto, R.id.masistencia_barChart_prodcuto, R.id.masistencia_lineChart_prodcuto, R.id.masistencia_horizontalChart_prodcuto},
            {R.id.masistencia_pieChart_comision, R.id.masistencia_barChart_comision, R.id.masistencia_lineChart_comision, R.id.masistencia_horizontalChart_comision},
            {R.id.masistencia_pieChart_conductores, R.id.masistencia_barChart_conductores, R.id.masistencia_lineChart_conductores, R.id.masistencia_horizontalChart_conductores}};

    @Override
    protected void prepararDatos(JsonObject datos) {
        DashboardTest.agregarPedidos(datos);
    }

    private Reportes abrir() {
        sesion(1, 1);
        return iniciar(Reportes.class);
    }

    private void esperarGraficas(Reportes reportes) {
        // Only this one chart is polled. The other fifteen are read straight after it, so the
        // tests count on all of them being filled by then.
        esperar(() -> ((Chart<?>) reportes.findViewById(R.id.masistencia_pieChart)).getData() != null);
    }

    @Test
    public void dieciseisGraficasYLeyendaDelDia() {
        Reportes reportes = abrir();
        esperarGraficas(reportes);
        // Row 0 is the order count and rows 1 to 3 are amounts. The values are floats, so
        // concatenation prints 2 as "2.0" and the expected text becomes HOY + "=2.0;".
        float[] valores = {2, 80, 8, 17};
        int[] maximos = {100, 7000, 2000, 2000};
        int[][] marcas = {{20, 40}, {1000, 3000}, {200, 500}, {200, 500}};
        for (int serie = 0; serie < 4; serie++) {
            for (int id : GRAFICAS[serie]) {
                assertEquals(HOY + "=" + valores[serie] + ";", serie(reportes.findViewById(id)));
            }
            HorizontalBarChart barras = reportes.findViewById(GRAFICAS[serie][3]);
            assertEquals(maximos[serie], barras.getAxisLeft().getAxisMaximum(), 0);
            // Only row 0 takes the " Pedidos" suffix; every other row takes " Bs.". For example,
            // row 1 formats 80 as "80.0 Bs.".
            assertEquals(valores[serie] + (serie == 0 ? " Pedidos" : " Bs."), barras.getData().getDataSetByIndex(0).getValueFormatter().getFormattedValue(valores[serie]));
            LineChart linea = reportes.findViewById(GRAFICAS[serie][2]);
            // The limit lines are read by position: index 0 is the lower mark and index 1 the
            // upper one. For the count row these are 20 and 40, both below the axis maximum of
            // 100.
            assertEquals(marcas[serie][0], linea.getAxisLeft().getLimitLines().get(0).getLimit(), 0);
            assertEquals(marcas[serie][1], linea.getAxisLeft().getLimitLines().get(1).getLimit(), 0);
            assertEquals(maximos[serie], linea.getAxisLeft().getAxisMaximum(), 0);
        }
        RecyclerView leyenda = reportes.findViewById(R.id.rv_dias);
        // A RecyclerView has children only after layout, so the legend is drawn before
        // getChildAt(0) is read.
        dibujar(leyenda);
        assertEquals(reportes.obtenerDiaDeLaSemanaEnBaseAFecha(HOY) + "\n" + HOY, texto(leyenda.getChildAt(0), R.id.car_reporte_nombre));
        assertEquals(View.GONE, reportes.findViewById(R.id.ll_mensaje).getVisibility());
    }

    @Test
    public void masDeTreintaComerciosPorComercio() throws Exception {
        // Adds 31 shops to the seeded data before the screen opens, so the per-shop charts get
        // many entries.
        cambiarDatos(datos -> DashboardTest.agregarComercios(datos, 31));
        Reportes reportes = abrir();
        esperarGraficas(reportes);
        ((Spinner) reportes.findViewById(R.id.sp_rest_pedidos)).setSelection(1);
        // Choosing a day sends the reports again; the test then waits for two requests before
        // reading the charts.
        aceptarDia(reportes, Calendar.getInstance());
        esperarPeticiones(2);
        assertEquals(33, ((Chart<?>) reportes.findViewById(R.id.masistencia_barChart)).getData().getDataSetByIndex(0).getEntryCount());
        // the money charts list the shops in the same order as the count charts
        String pedidos = serie(reportes.findViewById(R.id.masistencia_pieChart));
        String ventas = serie(reportes.findViewById(R.id.masistencia_pieChart_prodcuto));
        // The regex removes each "=value" up to its ";", so "A=3.0;B=1.0;" becomes "A;B;". Only
        // the order of the labels is compared, not the values.
        assertEquals(pedidos.replaceAll("=[^;]*", ""), ventas.replaceAll("=[^;]*", ""));
    }

    @Test
    public void administradorReintentaLaCiudadElegida() throws Exception {
        sesion(2, 1);
        Reportes reportes = iniciar(Reportes.class);
        esperar(() -> ((Spinner) reportes.findViewById(R.id.sp_menu_ciudades)).getAdapter() != null);
        ((Spinner) reportes.findViewById(R.id.sp_menu_ciudades)).setSelection(1);
        esperarPeticiones(2);
        String reintento = reintentarDia(reportes, Calendar.getInstance());
        // The request text is passed as the assertion message, so a failure shows the body that
        // the retry actually sent.
        assertTrue(reintento, reintento.contains("\"idciudad\":2"));
    }

    @Test
    public void fallaTrasSalirNoAbreReintentar() {
        sesion(1, 1);
        // The answer to obtenerpedidociudad is held until the activity has closed, so its failure
        // arrives after the screen is gone.
        salirAntesDeLaRespuesta(Reportes.class, "administrador/obtenerpedidociudad", true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sinRedReintentaElDia() throws Exception {
        // The server is stopped before the screen opens, so the first load fails and the network
        // toast appears.
        servidor.detener();
        Reportes reportes = abrir();
        esperar(() -> "Error, activa tus datos o una red wifi".equals(ShadowToast.getTextOfLatestToast()));
        reintentar();
        esperarGraficas(reportes);
        // After the retry, the bar chart must show today's count of 2.0.
        assertEquals(HOY + "=2.0;", serie(reportes.findViewById(R.id.masistencia_barChart)));
    }
}
