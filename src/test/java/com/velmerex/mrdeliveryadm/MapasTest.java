/*
 * Runs MainActivity's coverage map tab and the order map MapsPedido against a MapaGrabado. Each
 * test hands its GoogleMap to onMapReady by hand, then reads the recorded markers, polygons and
 * camera moves. The tab tests cover how the coverage and driver loads interleave, the driver
 * filter and refresh, and a second city. The order tests cover markers, framing, the location
 * button, the route and contact menu, and a case without driver or GPS.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velmerex.mrdeliveryadm.activity.DetallePedido;
import com.velmerex.mrdeliveryadm.activity.MainActivity;
import com.velmerex.mrdeliveryadm.activity.MapsPedido;
import com.velmerex.mrdeliveryadm.fragment.FragmentMaps;
import com.velmerex.mrdeliveryadm.utilis.PasoDeParametros;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Jobs 8 and 9: the order map and the coverage map. */
public class MapasTest extends PruebaApp {

    /**
     * JUnit makes a new instance per test, so each test gets fresh recordings and reinstalled map
     * factories.
     */
    private final MapaGrabado grabado = new MapaGrabado();

    private MainActivity main;

    /** The map tab, whose map the device hands over once the tab is laid out. */
    private FragmentMaps abrirMapa(int idAdministrador) {
        sesion(idAdministrador, 1);
        main = iniciar(MainActivity.class);
        // Tab 1 is the map. executePendingTransactions commits the swap so that findFragmentById
        // returns FragmentMaps rather than the orders fragment.
        MainActivity.bottomNavigation.setCurrentItem(1);
        main.getSupportFragmentManager().executePendingTransactions();
        return (FragmentMaps) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void coberturaYConductoresDeLaCiudadConFiltroYActualizar() {
        // the coverage arrives after the drivers' markers and leaves them on the map
        servidor.retener("administrador/poligono");
        // The held polygon response lets the two driver markers be drawn first.
        abrirMapa(1).onMapReady(grabado.mapa);
        esperar(() -> grabado.marcadores.size() == 2);
        servidor.soltar();
        // After soltar the held coverage is drawn, and the marker count still being 2 shows that
        // drawing it did not clear them.
        esperar(() -> grabado.poligonos.size() == 1);
        assertEquals(2, grabado.marcadores.size());
        assertEquals(3, grabado.poligonos.get(0).getPoints().size());
        assertEquals(-16.52, grabado.poligonos.get(0).getPoints().get(1).latitude, 0);
        // The first recorded camera move carries -16.49 among its arguments.
        assertTrue(grabado.camara.get(0), grabado.camara.get(0).contains("-16.49"));
        String marcadores = grabado.marcadores();
        assertTrue(marcadores, marcadores.contains("Pedro/Activo@-16.5,-68.13;") && marcadores.contains("Juan/Inactivo@-16.51,-68.12;"));
        // each icon is the driver's photo that the stand-in served, made 80x80
        assertTrue(servidor.getArchivosServidos().contains("/conductor.png"));
        assertEquals(80, ((Bitmap) ObjectWrapper.unwrap(grabado.marcadores.get(0).getIcon().zzb())).getWidth());

        ((Spinner) main.findViewById(R.id.sp_menu_conductores)).setSelection(1);
        esperar(() -> grabado.marcadores().equals("Pedro/Activo@-16.5,-68.13;"));
        ((Spinner) main.findViewById(R.id.sp_menu_conductores)).setSelection(2);
        esperar(() -> grabado.marcadores().equals("Juan/Inactivo@-16.51,-68.12;"));

        int antes = servidor.getPeticiones().size();
        main.findViewById(R.id.fb_menumapa_actualizar).performClick();
        esperar(() -> servidor.getPeticiones().size() == antes + 1);
        // The refresh sends exactly one listarconductores request for city 1, and the redrawn
        // markers still follow filter 2.
        assertTrue(servidor.getPeticiones().get(antes).startsWith("POST administrador/listarconductores {\"idciudad\":1}"));
        esperar(() -> grabado.marcadores().equals("Juan/Inactivo@-16.51,-68.12;"));
    }

    @Test
    public void administradorEligeOtraCiudad() {
        // With sesion(2, 1) the city spinner appears, and the wait also covers the first photo
        // download.
        abrirMapa(2).onMapReady(grabado.mapa);
        esperar(() -> ((Spinner) main.findViewById(R.id.sp_menu_ciudades)).getAdapter() != null && servidor.getArchivosServidos().contains("/conductor.png"));
        // the first city's loads settle before another is picked
        esperarPeticiones(0);
        ((Spinner) main.findViewById(R.id.sp_menu_ciudades)).setSelection(1);
        // Waiting for the two-point polygon and two markers together keeps the assertions from
        // reading the first city's drawing.
        esperar(() -> grabado.poligonos.size() == 1 && grabado.poligonos.get(0).getPoints().size() == 2 && grabado.marcadores.size() == 2);
        // Luis has no photo and gets the default marker
        assertTrue(grabado.marcadores(), grabado.marcadores().contains("Carla/Activo@-17.78,-63.18;") && grabado.marcadores().contains("Luis/Activo@-17.8,-63.2;"));
        // A driver without a photo keeps the default icon, which MarkerOptions reports as null.
        assertEquals(null, grabado.marcadores.stream().filter(m -> m.getTitle().equals("Luis")).findFirst().get().getIcon());
    }

    @Test
    public void ciudadesAntesQueElMapa() {
        FragmentMaps mapa = abrirMapa(2);
        esperar(() -> ((Spinner) main.findViewById(R.id.sp_menu_ciudades)).getAdapter() != null);
        esperarPeticiones(0);
        // Here the cities are loaded before onMapReady, and the map still loads city 1's drivers
        // and coverage.
        mapa.onMapReady(grabado.mapa);
        esperar(() -> grabado.marcadores.size() == 2 && grabado.poligonos.size() == 1);
        assertTrue(servidor.getPeticiones().stream().anyMatch(p -> p.startsWith("POST administrador/listarconductores {\"idciudad\":1}")));
    }

    /** MapsPedido opened from the order detail's map link, with the map ready. */
    private MapsPedido abrirPedido(int idPedido) {
        sesion(1, 1);
        PasoDeParametros.ID_PEDIDO = idPedido;
        PasoDeParametros.TIPO_PEDIDO = 1;
        DetallePedido detalle = iniciar(DetallePedido.class);
        // The click needs both json_detallePedido stored and a listener on the map link.
        esperar(() -> PasoDeParametros.json_detallePedido != null && detalle.findViewById(R.id.tv_cliente_mapa).hasOnClickListeners());
        detalle.findViewById(R.id.tv_cliente_mapa).performClick();
        Intent intent = shadowOf(detalle).getNextStartedActivity();
        // MapsPedido is built from the intent the detail started, then receives the recorded map.
        MapsPedido mapa = Robolectric.buildActivity(MapsPedido.class, intent).setup().get();
        mapa.onMapReady(grabado.mapa);
        return mapa;
    }

    private Intent elegir(MapsPedido mapa, int opcion) {
        // menu is called with the title view as anchor, and the item click goes straight to the
        // popup's listener. The returned intent is null when nothing was started.
        mapa.menu(mapa.findViewById(R.id.tv_detalle_pedido_titulo));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(opcion));
        return shadowOf(mapa).getNextStartedActivity();
    }

    @Test
    public void pedidoConClienteComercioConductorUbicacionYRutas() {
        MapsPedido mapa = abrirPedido(101);
        assertEquals("Pedido Pizzeria Roma", texto(mapa, R.id.tv_detalle_pedido_titulo));
        // Markers come in the order client, shop, driver. The first camera move is a camera
        // position on the driver, and the second frames them with newLatLngBounds.
        assertEquals("Calle 21 de Calacoto/Puerta verde@-16.53,-68.11;Pizzeria Roma/Av. Arce 100@-16.51,-68.12;Pedro/Mamani Quispe@-16.5,-68.13;",
                grabado.marcadores());
        assertTrue(grabado.camara.get(0), grabado.camara.get(0).startsWith("newCameraPosition") && grabado.camara.get(0).contains("-16.5,-68.13"));
        assertTrue(grabado.camara.get(1).startsWith("newLatLngBounds"));

        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-16.6);
        aqui.setLongitude(-68.2);
        grabado.ubicacion = aqui;
        mapa.findViewById(R.id.fb_menumapa_ubicacion).performClick();
        // The location button animates to ubicacion at zoom 15.
        assertTrue(grabado.camara.get(2), grabado.camara.get(2).startsWith("newLatLngZoom [lat/lng: (-16.6,-68.2), 15.0]"));

        // Routes run from the current location to the client or the shop, with 15 appended after
        // the destination.
        assertEquals("https://www.google.com/maps/dir/-16.6,-68.2/-16.53,-68.11,15", elegir(mapa, R.id.ruta_cliente).getDataString());
        assertEquals("https://www.google.com/maps/dir/-16.6,-68.2/-16.51,-68.12,15", elegir(mapa, R.id.ruta_comcercio).getDataString());
        elegir(mapa, R.id.ruta_cliente_comunicarse);
        // Chat item 1 builds the link from the prefix followed by the client's number.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        esperar(() -> true);
        assertEquals("https://api.whatsapp.com/send?phone=59176543210", shadowOf(mapa).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w1500dp-h700dp")
    public void pantallaAnchaEncuadraConMargenMenorQueLaMitadDelAlto() {
        abrirPedido(101);
        String encuadre = grabado.camara.get(1);
        // At 1500dp by 700dp the bounds call gets width 1500, height 340 and padding 169, which
        // stays under half of 340, that is 170.
        assertTrue(encuadre, encuadre.startsWith("newLatLngBounds") && encuadre.endsWith(", 1500, 340, 169]"));
    }

    @Test
    public void pedidoSinConductorYGpsApagado() {
        // GPS is disabled before the map opens, which leads MapsPedido to show its enable-location
        // dialog.
        shadowOf((LocationManager) contexto.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapsPedido mapa = abrirPedido(103);
        // Order 103 has no driver, so only the client and shop markers appear, and the first
        // camera move goes to -17.79,-63.17.
        assertEquals(2, grabado.marcadores.size());
        assertTrue(grabado.camara.get(0).contains("-17.79,-63.17"));

        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gps.isShowing());
        // The positive button starts the location source settings screen.
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> true);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(mapa).getNextStartedActivity().getAction());
        // without a location fix the routes open nothing
        assertEquals(null, elegir(mapa, R.id.ruta_cliente));
        // The location button stays visible even without a fix.
        assertEquals(View.VISIBLE, mapa.findViewById(R.id.fb_menumapa_ubicacion).getVisibility());
    }
}
