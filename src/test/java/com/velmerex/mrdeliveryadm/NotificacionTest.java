/*
 * Checks that a push data message handled by FirebaseMessagingService posts exactly one
 * notification with the message's title and text, opening MainActivity, and starts one MediaPlayer
 * on a raw ring. Before each test the two ring resources are registered with ShadowMediaPlayer and
 * a create listener records each player made; recibir sends the message and checks the shared
 * parts, and sono checks which ring started. An empty url gives no picture and the short ring,
 * while a file url with sound 2 stored gives a picture and the long ring.
 */
package com.velmerex.mrdeliveryadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.MediaPlayer;

import com.google.firebase.messaging.RemoteMessage;
import com.velmerex.mrdeliveryadm.activity.MainActivity;
import com.velmerex.mrdeliveryadm.notificacion.FirebaseMessagingService;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Job 13: a push data message rings and posts a notification. */
public class NotificacionTest extends PruebaApp {

    /**
     * Shadows of the MediaPlayers created during one test, in creation order, so sono can require
     * exactly one.
     */
    private final List<ShadowMediaPlayer> reproducidos = new ArrayList<>();

    /** The device's part: the media player knows the two raw rings. */
    @Before
    public void conocerTimbres() {
        for (String timbre : new String[]{"timbre_corto", "timbre"}) {
            // MediaInfo(500, 0) is a 500 ms duration with no preparation delay; the shadow player
            // needs media info for a data source before it can play it.
            ShadowMediaPlayer.addMediaInfo(sonido(timbre), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // Fires for each MediaPlayer constructed while the test runs, so players made inside the
        // service are caught too.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> reproducidos.add(shadow));
    }

    private DataSource sonido(String timbre) {
        // Looks the raw resource up by name; an unknown name gives id 0.
        int id = contexto.getResources().getIdentifier(timbre, "raw", contexto.getPackageName());
        return DataSource.toDataSource("android.resource://" + contexto.getPackageName() + "/" + id);
    }

    private Notification recibir(String url) {
        FirebaseMessagingService servicio = Robolectric.setupService(FirebaseMessagingService.class);
        // A data-only message: title, text and image url travel as the titulo, message and url
        // keys.
        servicio.onMessageReceived(new RemoteMessage.Builder("admin@fcm").addData("titulo", "Nuevo pedido")
                .addData("message", "Pedido # 101 en camino").addData("url", url).build());
        List<Notification> avisos = shadowOf(contexto.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, avisos.size());
        Notification aviso = avisos.get(0);
        assertEquals("Nuevo pedido", aviso.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pedido # 101 en camino", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent; its shadow keeps the wrapped Intent, whose component
        // is the activity a tap opens.
        assertEquals(MainActivity.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
        return aviso;
    }

    private void sono(String timbre) {
        assertEquals(1, reproducidos.size());
        assertEquals(sonido(timbre), reproducidos.get(0).getDataSource());
        // STARTED, not just prepared, so the ring actually began playing.
        assertEquals(ShadowMediaPlayer.State.STARTED, reproducidos.get(0).getState());
    }

    @Test
    public void mensajeSinImagenSuenaCortoYAbreMain() {
        Notification aviso = recibir("");
        assertNull(aviso.extras.get(Notification.EXTRA_PICTURE));
        sono("timbre_corto");
    }

    @Test
    public void mensajeConImagenUsaLaImagenYElTimbreLargo() {
        // Sound 2 selects the long ring; the first test stores nothing and gets the short one.
        new Preferencias(contexto).setSonido(2);
        Notification aviso = recibir(servidor.getUrlArchivos() + "/promocion.png");
        assertNotNull(aviso.extras.get(Notification.EXTRA_PICTURE));
        sono("timbre");
    }
}
