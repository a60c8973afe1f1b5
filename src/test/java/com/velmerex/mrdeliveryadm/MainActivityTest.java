/*
 * Checks MainActivity after sesion(1, 1): it registers the device with servidor, requests missing
 * permissions, swaps the fragment in main_fragment for each bottom tab, and asks before closing on
 * back. The tab test drives the static MainActivity.bottomNavigation directly.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.velmerex.mrdeliveryadm.activity.MainActivity;
import com.velmerex.mrdeliveryadm.fragment.FragmentMaps;
import com.velmerex.mrdeliveryadm.fragment.FragmentPedidos;
import com.velmerex.mrdeliveryadm.fragment.FragmentPerfil;
import com.velmerex.mrdeliveryadm.utilis.Permisos;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the main screen. */
public class MainActivityTest extends PruebaApp {

    private MainActivity iniciarMain() {
        sesion(1, 1);
        return iniciar(MainActivity.class);
    }

    @Test
    public void registraElDispositivoDeLaCuenta() {
        iniciarMain();
        // The device entry is keyed by 1 and carries "so" set to android.
        esperar(() -> servidor.getDispositivos().containsKey(1));
        assertEquals("android", servidor.getDispositivos().get(1).get("so").getAsString());
    }

    @Test
    public void pidePermisosQueFaltan() {
        // Denying only fine location is enough for the activity to request its permission set: six
        // permissions, with fine location first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = iniciarMain();
        String[] pedidos = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, pedidos[0]);
        assertEquals(6, pedidos.length);
        // an interrupted request answers with no results; the location request with two
        Permisos permisos = new Permisos(main);
        // An empty result array is refused, while two granted results pass.
        assertFalse(permisos.validatePermissions(new int[0]));
        assertTrue(permisos.validatePermissions(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
    }

    @Test
    public void lasPestanasCambianElFragmento() {
        MainActivity main = iniciarMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof FragmentPedidos);
        Class<?>[] esperados = {FragmentMaps.class, FragmentPerfil.class, FragmentPedidos.class};
        Class<?>[] mostrados = new Class<?>[3];
        for (int i = 0; i < 3; i++) {
            // (i + 1) % 3 visits tabs 1, 2 and 0, so the expected fragments run map, profile, then
            // orders again. The always-true esperar runs before each fragment is read.
            MainActivity.bottomNavigation.setCurrentItem((i + 1) % 3);
            esperar(() -> true);
            mostrados[i] = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getClass();
        }
        assertArrayEquals(esperados, mostrados);
        assertEquals("Pedidos", MainActivity.bottomNavigation.getItem(0).getTitle(main));
        assertEquals("Mapa", MainActivity.bottomNavigation.getItem(1).getTitle(main));
        assertEquals("Perfil", MainActivity.bottomNavigation.getItem(2).getTitle(main));
    }

    @Test
    public void atrasPreguntaAntesDeSalir() {
        MainActivity main = iniciarMain();
        // The first back only opens the dialog, and Cancelar closes it with the activity still
        // running.
        main.onBackPressed();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertTrue(shadowOf(dialogo).isCancelable() && shadowOf(dialogo).isCancelableOnTouchOutside());
        assertTrue(conTexto(dialogo.getWindow().getDecorView(), "Desea salir de Mr. Delivery") != null);
        conTexto(dialogo.getWindow().getDecorView(), "Cancelar").performClick();
        assertFalse(dialogo.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialogo = ShadowDialog.getLatestDialog();
        // A second back opens a fresh dialog, and Si finishes the activity.
        conTexto(dialogo.getWindow().getDecorView(), "Si").performClick();
        assertTrue(main.isFinishing());
    }
}
