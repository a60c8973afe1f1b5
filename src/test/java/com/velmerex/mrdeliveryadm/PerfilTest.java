/*
 * Checks MainActivity's profile tab, item 2 of its bottom navigation: it shows the account stored
 * in Preferencias, opens Dashboard and Reportes, saves the ring choice (1 short, 2 long) and logs
 * out. abrirPerfil stores the session plus email, CI and city name before starting the activity,
 * then waits until the profile view exists.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.velmerex.mrdeliveryadm.activity.Dashboard;
import com.velmerex.mrdeliveryadm.activity.Login;
import com.velmerex.mrdeliveryadm.activity.MainActivity;
import com.velmerex.mrdeliveryadm.activity.Reportes;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;

import org.junit.Test;

/** Job 10: the profile tab. */
public class PerfilTest extends PruebaApp {

    private MainActivity abrirPerfil() {
        // sesion stores the name Ana Rojas, administrator 1 and city 1.
        Preferencias preferencias = sesion(1, 1);
        preferencias.setCorreo("ana@mrdelivery.bo");
        preferencias.setCi("4455667");
        preferencias.setNombreCiudad("La Paz");
        MainActivity main = iniciar(MainActivity.class);
        // The tab's fragment arrives on a later looper pass, so esperar waits for its name view.
        MainActivity.bottomNavigation.setCurrentItem(2);
        esperar(() -> main.findViewById(R.id.tv_perfil_nombre) != null);
        return main;
    }

    private String siguiente(MainActivity main) {
        // getNextStartedActivity consumes the recorded intent, so calling it after each click
        // returns that click's activity.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void muestraLaCuentaYAbreDashboardYReportes() {
        MainActivity main = abrirPerfil();
        assertEquals("Ana Rojas", texto(main, R.id.tv_perfil_nombre));
        assertEquals("ana@mrdelivery.bo", texto(main, R.id.tv_perfil_correo));
        // The CI is shown with a "CI: " prefix.
        assertEquals("CI: 4455667", texto(main, R.id.tv_perfil_ci));
        assertEquals("La Paz", texto(main, R.id.tv_perfil_ciudad));
        main.findViewById(R.id.tv_perfil_dashboard).performClick();
        assertEquals(Dashboard.class.getName(), siguiente(main));
        main.findViewById(R.id.tv_perfil_reportes).performClick();
        assertEquals(Reportes.class.getName(), siguiente(main));
    }

    @Test
    public void eligeElTimbre() {
        MainActivity main = abrirPerfil();
        // With no sound stored the short ring is checked.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_perfil_sonido_corto)).isChecked());
        main.findViewById(R.id.rb_perfil_sonido_largo).performClick();
        // A fresh Preferencias right after the click already reads 2, so the click stores the
        // choice at once.
        assertEquals(2, new Preferencias(contexto).getSonido());
        main.findViewById(R.id.rb_perfil_sonido_corto).performClick();
        assertEquals(1, new Preferencias(contexto).getSonido());
    }

    @Test
    public void cerrarSesionBorraTodoYVuelveALogin() {
        MainActivity main = abrirPerfil();
        main.findViewById(R.id.tv_perfil_salir).performClick();
        Preferencias preferencias = new Preferencias(contexto);
        // Logging out sets the login flag back to 0 and empties the stored name.
        assertEquals(0, (int) preferencias.getPantallaLogin());
        assertEquals("", preferencias.getNombreUsuario());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TASK, so Login starts a new task with MainActivity gone from
        // the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
