/*
 * Checks the GPS provider and, when asked, shows a dialog whose Activar button opens the system
 * location settings; both steps use the Activity given at construction.
 */
package com.velmerex.mrdeliveryadm.utilis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Tells whether the GPS is on, and asks the user to turn it on in the location settings.
 */
public class HabilitarGps {

    private final Activity activity;

    public HabilitarGps(Activity activity) {
        this.activity = activity;
    }

    public boolean verificarGPS_Activo() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location being on still returns false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void solicitarActivarGPS() {
        new AlertDialog.Builder(activity)
                .setTitle("GPS desactivado")
                .setMessage("Active la ubicación para ver su posición en el mapa.")
                .setPositiveButton("Activar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No result comes back from the settings screen, so the caller has to call
                        // verificarGPS_Activo again once the user returns.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }
}
