package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import adminapi.ServidorAdminApi;

/**
 * Starts the admin API stand-in with the data this test writes (datos-prueba.json, dated today,
 * changed by prepararDatos), points BaseUrl at it and does the device's part for Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

    protected static final String HOY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    protected final Context contexto = RuntimeEnvironment.getApplication();
    protected ServidorAdminApi servidor;
    protected Path archivoDatos;

    @Before
    public void iniciarServidor() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/datos-prueba.json")) {
            JsonObject datos = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("HOY", HOY)).getAsJsonObject();
            prepararDatos(datos);
            archivoDatos = Files.createTempFile("datos", ".json");
            Files.write(archivoDatos, datos.toString().getBytes(StandardCharsets.UTF_8));
        }
        arrancarServidor(0);
        // the user has granted what Permisos asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE, Manifest.permission.INSTALL_SHORTCUT);
        if (FirebaseApp.getApps(contexto).isEmpty()) {
            FirebaseApp.initializeApp(contexto);
        }
    }

    protected void arrancarServidor(int puerto) throws Exception {
        servidor = new ServidorAdminApi(puerto, archivoDatos, Paths.get("stubs/servidor/archivos"));
        BaseUrl.baseUrlJS = servidor.getUrlApi();
        BaseUrl.baseArchivos = servidor.getUrlArchivos();
    }

    @After
    public void detenerServidor() {
        servidor.detener();
    }

    /** Hook for a test's own data. */
    protected void prepararDatos(JsonObject datos) {
    }

    /**
     * The screen started while the stand-in holds the endpoint's answers and left (wait cancelled,
     * back) before they come; then the answer comes or, with falla, the network fails.
     */
    protected <T extends Activity> T salirAntesDeLaRespuesta(Class<T> clase, String endpoint, boolean falla) {
        servidor.retener(endpoint);
        ActivityController<T> pantalla = Robolectric.buildActivity(clase).setup();
        esperar(() -> servidor.getPeticiones().stream().anyMatch(p -> p.contains(endpoint)));
        ShadowDialog.getLatestDialog().cancel();
        pantalla.get().onBackPressed();
        pantalla.pause().stop().destroy();
        if (falla) {
            servidor.detener();
        } else {
            servidor.soltar();
        }
        dejarCorrer(1000);
        return pantalla.get();
    }

    /** Changes the stand-in's data for one test and starts it again on a new port. */
    protected void cambiarDatos(Consumer<JsonObject> cambio) throws Exception {
        JsonObject datos = new JsonParser().parse(new String(Files.readAllBytes(archivoDatos), StandardCharsets.UTF_8)).getAsJsonObject();
        cambio.accept(datos);
        Files.write(archivoDatos, datos.toString().getBytes(StandardCharsets.UTF_8));
        servidor.detener();
        arrancarServidor(0);
    }

    /** A stored session as Login leaves it, for the account id in the city. */
    protected Preferencias sesion(int idAdministrador, int ciudad) {
        Preferencias preferencias = new Preferencias(contexto);
        preferencias.setPantallaLogin(1);
        preferencias.setIdUsuario(ciudad);
        preferencias.setIdUsuarioAdm(idAdministrador);
        preferencias.setNombreUsuario("Ana Rojas");
        return preferencias;
    }

    /** The manifest's launcher activity, started as the device starts it. */
    protected Activity iniciarApp() throws ClassNotFoundException {
        Intent intent = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    protected <T extends Activity> T iniciar(Class<T> clase) {
        return Robolectric.buildActivity(clase).setup().get();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on another thread). */
    protected void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                fail("La condición no se cumplió a tiempo");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the stand-in has received n requests and their answers have been handled. */
    protected void esperarPeticiones(int n) {
        esperar(() -> servidor.getPeticiones().size() >= n);
        dejarCorrer(300);
    }

    /** Runs the main looper for ms milliseconds, so that answers already under way are handled. */
    protected static void dejarCorrer(long ms) {
        long fin = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first shown view under raiz whose text is texto. */
    protected static View conTexto(View raiz, String texto) {
        if (raiz instanceof TextView && texto.contentEquals(((TextView) raiz).getText()) && raiz.isShown()) {
            return raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View encontrada = conTexto(((ViewGroup) raiz).getChildAt(i), texto);
                if (encontrada != null) {
                    return encontrada;
                }
            }
        }
        return null;
    }

    /** Restarts the stopped stand-in on its port and presses the retry dialog's button. */
    protected void reintentar() throws Exception {
        arrancarServidor(servidor.getPuerto());
        Dialog dialogo = ShadowDialog.getLatestDialog();
        dialogo.findViewById(R.id.bt_internet_aceptar).performClick();
        assertFalse(dialogo.isShowing());
    }

    /** A day tapped in the calendar dialog, as the user's touch reaches it. */
    protected static void tocarDia(Dialog calendario, Calendar dia) throws Exception {
        Method clic = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        clic.setAccessible(true);
        clic.invoke(calendario.findViewById(R.id.calendarViewCitas), CalendarDay.from(dia), true);
    }

    /** A day picked in the report's calendar dialog and accepted. */
    protected static void aceptarDia(Activity reporte, Calendar dia) throws Exception {
        conTexto(reporte.getWindow().getDecorView(), "Calendario").performClick();
        Dialog calendario = ShadowDialog.getLatestDialog();
        tocarDia(calendario, dia);
        calendario.findViewById(R.id.dialogo_calendario_bt_aceptar).performClick();
    }

    /** The request that the retry sends after a day accepted while the stand-in is down. */
    protected String reintentarDia(Activity reporte, Calendar dia) throws Exception {
        servidor.detener();
        aceptarDia(reporte, dia);
        esperar(() -> "Error, activa tus datos o una red wifi".equals(ShadowToast.getTextOfLatestToast()));
        reintentar();
        esperar(() -> servidor.getPeticiones().size() == 1);
        return servidor.getPeticiones().get(0);
    }

    /** A chart's entries as "label=value;", the labels from the slices or from the x axis. */
    protected static String serie(Chart<?> grafico) {
        DataSet<?> datos = grafico.getData().getDataSetByIndex(0);
        StringBuilder serie = new StringBuilder();
        for (int i = 0; i < datos.getEntryCount(); i++) {
            Entry e = datos.getEntryForIndex(i);
            serie.append(e instanceof PieEntry ? ((PieEntry) e).getLabel() : grafico.getXAxis().getValueFormatter().getFormattedValue(i))
                    .append('=').append(e.getY()).append(';');
        }
        return serie.toString();
    }

    /** Lays a list out on a phone-sized screen, so that it binds its rows. */
    protected static void dibujar(View vista) {
        vista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        vista.layout(0, 0, 1080, vista.getMeasuredHeight());
    }

    protected static String texto(Activity activity, int id) {
        return texto(activity.getWindow().getDecorView(), id);
    }

    protected static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }
}
