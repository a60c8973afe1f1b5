/*
 * Runs the admin app's main screen: a bottom navigation bar with three tabs, each swapping a
 * fragment into the main container, and a confirmation dialog on Back. onCreate builds and styles
 * the bar and shows the orders fragment only on a fresh start. It then requests permissions and
 * sends the device's Firebase token, with the stored admin user id, to the server. The bar is held
 * in a public static field, so other code reaches the instance set up by the most recently created
 * activity.
 */
package com.velmerex.mrdeliveryadm.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.dialog.Animacion;
import com.velmerex.mrdeliveryadm.dialog.Icono;
import com.velmerex.mrdeliveryadm.dialog.RonaldAlertDialog;
import com.velmerex.mrdeliveryadm.dialog.RonaldAlertDialogListener;
import com.velmerex.mrdeliveryadm.fragment.FragmentMaps;
import com.velmerex.mrdeliveryadm.fragment.FragmentPedidos;
import com.velmerex.mrdeliveryadm.fragment.FragmentPerfil;
import com.velmerex.mrdeliveryadm.pojo.POJO_RegistroDispositivo;
import com.velmerex.mrdeliveryadm.retrofit.Cliente;
import com.velmerex.mrdeliveryadm.retrofit.Respuesta;
import com.velmerex.mrdeliveryadm.utilis.Permisos;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Reassigned on each onCreate, so it always points at the bar of the latest created activity.
     */
    public static AHBottomNavigation bottomNavigation;
    /**
     * A single colour resource id that all three tabs share, read as colors[0] in
     * addBottomNavigationItems.
     */
    private final int[] colors = {
            R.color.colorBlanco,
    };
    Preferencias preferencias;
    Permisos permisos;
    /**
     * Read by the tab listener to decide whether to reset the last tab's badge.
     */
    private boolean notificationVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        inciarBottomNavigation();
        // After recreation, the FragmentManager restores the fragment already in the container, so
        // adding a new one here would replace it.
        if (savedInstanceState == null) {
            goFragment(new FragmentPedidos());
        }


        // This must be created before registrarToken runs, because that method reads the admin
        // user id from it.
        preferencias = new Preferencias(this);
        permisos = new Permisos(this);
        permisos.solicitarPermisos();
        // Runs on every onCreate, rotations included, so the device is registered again each time.
        registrarToken();

    }

    private void registrarToken() {
        // Combines the stored admin id, the current Firebase instance token and the fixed platform
        // tag "android".
        POJO_RegistroDispositivo pojo_id_token = new POJO_RegistroDispositivo(preferencias.getIdUsuarioAdm(), FirebaseInstanceId.getInstance().getToken(), "android");
        // The call is asynchronous. Retrofit delivers both callbacks on the main thread after
        // onCreate has returned, and the result never changes the UI.
        Cliente.getClient().registrarDispositivo(pojo_id_token).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        // Only calls the body's success method. Any exception, including one from
                        // a null body, is caught and dropped.
                        response.body().respuestaExitosa();
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {

            }
        });
    }

    private void inciarBottomNavigation() {
        // Obtener referencia del BottomNavigation
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Personalizar BottomNavigation
        setupBottomNavBehaviors();
        // Styling and items are set before setCurrentItem(0), and the listener is attached last.
        // Because of that order, the initial selection does not trigger goFragment, and the first
        // fragment comes from onCreate instead.
        setupBottomNavStyle();
        addBottomNavigationItems();
        bottomNavigation.setCurrentItem(0);
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Mostrar fragment dependiendo la tab seleccionada (cuando no es la misma)
                if (!wasSelected) {
                    // Positions follow the order in which addBottomNavigationItems adds the tabs:
                    // 0 orders, 1 map, 2 profile. Reselecting the current tab keeps its fragment.
                    switch (position) {
                        case 0:
                            goFragment(new FragmentPedidos());
                            break;
                        case 1:
                            goFragment(new FragmentMaps());

                            break;
                        case 2:
                            goFragment(new FragmentPerfil());
                            break;
                    }
                }

                // This is the index of the last tab, which is 2 with three items. When the flag is
                // set and that tab is chosen, an empty AHNotification replaces its badge.
                int cantidadMenus = bottomNavigation.getItemsCount() - 1;
                if (notificationVisible && position == cantidadMenus) {
                    bottomNavigation.setNotification(new AHNotification(), cantidadMenus);
                }


                // Returning true lets the bar mark the tab as selected.
                return true;
            }
        });
    }


    /**
     * Each call replaces whatever main_fragment holds with a new instance and a fade. Nothing goes
     * on the back stack.
     */
    private void goFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.main_fragment, fragment, "fragmento")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    public void setupBottomNavBehaviors() {
        bottomNavigation.setTranslucentNavigationEnabled(false);

    }

    private void setupBottomNavStyle() {

        bottomNavigation.setDefaultBackgroundColor(Color.WHITE);
        bottomNavigation.setAccentColor(fetchColor(R.color.colorBlanco));
        bottomNavigation.setInactiveColor(fetchColor(R.color.bottomtab_item_resting));
        bottomNavigation.setColoredModeColors(fetchColor(R.color.colorPrimary), fetchColor(R.color.bottomtab_item_resting));
        // Turns on coloured mode, which uses the primary and resting colours given just above.
        bottomNavigation.setColored(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
    }

    private void addBottomNavigationItems() {

        // String ids m1, m3 and m4 supply the titles. All three tabs use the same colour.
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.m1, R.drawable.ic_en_curso, colors[0]);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.m3, R.drawable.ic_mapa, colors[0]);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.m4, R.drawable.ic_perfil, colors[0]);

        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);

    }

    private int fetchColor(@ColorRes int color) {
        return ContextCompat.getColor(this, color);
    }

    /**
     * Overrides Back without calling super, so Back only opens the dialog. The activity closes
     * only through the positive button's finish(). The negative button does nothing, and the
     * dialog can be cancelled.
     */
    @Override
    public void onBackPressed() {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Aviso")
                .setMessage("Desea salir de Mr. Delivery")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_favorite, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        finish();
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }


}
