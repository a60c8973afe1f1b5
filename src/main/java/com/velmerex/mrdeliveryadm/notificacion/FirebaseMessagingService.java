/*
 * Turns each incoming Firebase data message into a ring and a system notification that opens
 * MainActivity. onMessageReceived reads the "titulo", "message" and "url" keys from the data map
 * and passes them to mostrarNotificacion. That method picks a ring from the stored sound
 * preference and builds the notification. On Android O and later it first registers a
 * high-importance channel and rebuilds the builder for it. A non-empty url makes it download the
 * image and show it in a picture style; otherwise only the big-text style is used.
 */
package com.velmerex.mrdeliveryadm.notificacion;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;

import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.activity.MainActivity;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;
import com.google.firebase.messaging.RemoteMessage;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class FirebaseMessagingService  extends com.google.firebase.messaging.FirebaseMessagingService {
    NotificationCompat.Builder mBuilder;
    Preferencias preferencias;

    /**
     * One fixed channel id serves every message, so later calls to createNotificationChannel
     * update that same channel and do not add new ones.
     */
    String channelId = "miCanalNotificable";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // A new wrapper is made for each message; it is read only for the sound choice.
        preferencias = new Preferencias(this);
        try {
            System.out.println(remoteMessage.getData().toString()+" asdasdas");
            System.out.println(remoteMessage.getData().get("titulo")+" asdasdas");
            System.out.println(remoteMessage.getData().get("message")+" asdasdas");
            System.out.println(remoteMessage.getData().get("url")+" asdasdas");
            // An IOException that escapes mostrarNotificacion is printed here, and no notification
            // is posted for that message.
            mostrarNotificacion(remoteMessage.getData().get("titulo"),remoteMessage.getData().get("message"),remoteMessage.getData().get("url"));
        } catch (IOException e) {
            System.out.println("se tira firebase f");
            e.printStackTrace();
        }


    }
    private void mostrarNotificacion(String titulo, String mensaje,String url) throws IOException {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this,null);
        Intent notificationIntent = new Intent(this, MainActivity.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, and each new call updates it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(mensaje);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            // The channel's user-visible name is the title of whichever message created or last
            // updated it.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, titulo, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription(titulo);
            notificationChannel.enableLights(true);
            // Vibration pattern: wait 1000 ms, vibrate 500 ms, then pause 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(FirebaseMessagingService.this, channelId);
        }

        // A sonido value of 1, which is also the default in Preferencias, picks the raw resource
        // "timbre_corto"; any other value picks "timbre". Both are looked up by name at runtime.
        final MediaPlayer mp = MediaPlayer.create(this, preferencias.getSonido() == 1 ?  getResources().getIdentifier("timbre_corto", "raw", getPackageName()) : getResources().getIdentifier("timbre", "raw", getPackageName()));
        // released once the ring has played
        mp.setOnCompletionListener(MediaPlayer::release);
        // The ring starts before the notification is built, so it plays even if a later step
        // fails.
        mp.start();

        // PRIORITY_LOW and setLights only apply below Android O, where there is no channel; on O
        // and later the channel's IMPORTANCE_HIGH governs. The lights are blue, on for 1 ms and
        // off for 0 ms.
        mBuilder.setContentTitle(titulo)
                .setSmallIcon(R.drawable.ic_notificacion)
                .setLights(0xff0000ff, 1, 0)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(style)
                .setColor(0xff6500)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVibrate(new long[]{1000, 500, 1000})
                .setContentText(mensaje);


        System.out.println("firebase :"+url);
        if(url.length()>0){
            // Passing mBuilder to the constructor attaches this style to the builder, so the
            // picture style replaces the BigTextStyle set above.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(mBuilder);

            Bitmap myBitmap = null;

            // The download runs on the thread that delivered the message. If it fails, myBitmap
            // stays null and the notification is still posted.
            try {
                URL imagenUrl = new URL(url);
                InputStream input = imagenUrl.openConnection().getInputStream();
                // decodeStream returns null when the bytes are not an image it can decode.
                myBitmap =   BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                System.out.println(e);
            }
            bigPictureStyle.bigPicture(myBitmap)
                    .bigLargeIcon(myBitmap)
                    .setBigContentTitle(titulo)
                    .setSummaryText(mensaje) .build();
            // The id is random in 0..999, so two notifications can get the same id, and the newer
            // one then replaces the older.
            notificationManager.notify(new Random().nextInt(1000), mBuilder.build());
            System.out.println("firebase : edto");
        }else{
            // Builds a content intent with the same target, flag and request code as the first one
            // and sets it on the builder.
            Intent notificationIntent2 = new Intent(this, MainActivity.class);

            notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 0, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent2);
            notificationManager.notify(new Random().nextInt(1000), mBuilder.build());
        }
    }
    /**
     * Opens the content URI read-only, decodes a bitmap from its file descriptor and closes the
     * descriptor. The result is null if decoding fails.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }
}
