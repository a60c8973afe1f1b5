/*
 * Checks and requests Android runtime permissions for a host Activity passed in when the object is
 * made. solicitarPermisos checks the first five entries of the permission list and, if any of them
 * is missing, requests all six with code 3. requestLocationPermissions is a static variant that
 * covers only the two location permissions and uses the same code. validatePermissions turns a
 * grant-result array into one yes or no. onRequestPermissionsResult and openSettings act on this
 * object as an Activity, not on the wrapped one.
 */
package com.velmerex.mrdeliveryadm.utilis;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

public class Permisos extends Activity {
    /**
     * Request code used when opening the app's system settings screen.
     */
    private static final int REQUEST_PERMISSION_SETTING = 159;
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Order matters: solicitarPermisos checks entries 0 to 4 by index, so FOREGROUND_SERVICE at
     * index 5 is requested but never checked.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.VIBRATE,
            Manifest.permission.INSTALL_SHORTCUT,
            Manifest.permission.FOREGROUND_SERVICE,
    };

    /**
     * Both request paths use 3, so a result with this code can come from either the full list or
     * the location pair.
     */
    public static final int MULTIPLE_PERMISSIONS_REQUEST_CODE = 3;

    public static int getMultiplePermissionsRequestCode() {
        return MULTIPLE_PERMISSIONS_REQUEST_CODE;
    }

    private Activity activity;

    public Permisos(Activity activity) {
        this.activity = activity;
    }

    public void solicitarPermisos() {

        // One ungranted permission among the first five is enough to request the whole array.
        if (ActivityCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, permissions[1]) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, permissions[2]) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, permissions[3]) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, permissions[4]) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(activity, permissions, MULTIPLE_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * True when every result is a grant; an interrupted request gives no results and is no grant.
     */
    public boolean validatePermissions(int[] grantResults) {
        // Starts as false for an empty array, so a cancelled request counts as not granted.
        boolean allPermissionsGranted = grantResults.length > 0;

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        return allPermissionsGranted;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        } else if (requestCode == MULTIPLE_PERMISSIONS_REQUEST_CODE && !validatePermissions(grantResults)) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            } else {

            }
        }
    }

    public static void requestLocationPermissions(Context mContext) {
        //check if permissions are there
        int grantedCount = 0;
        // Counts consecutive grants from the start and stops at the first missing one. Example:
        // fine granted and coarse denied stops with a count of 1.
        for (int i = 0; i < locationPermissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(mContext, locationPermissions[i])
                    == PackageManager.PERMISSION_GRANTED) {
                grantedCount++;
            } else {
                break;
            }
        }
        // a permission is missing when the granted run stops before the end
        if (grantedCount < locationPermissions.length) {
            // The cast requires mContext to be an Activity; any other Context makes it throw
            // ClassCastException.
            ActivityCompat.requestPermissions(
                    (Activity) mContext,
                    locationPermissions,
                    getMultiplePermissionsRequestCode()
            );
        }
    }

    /**
     * Opens this package's app-details settings screen; the result comes back with code 159.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }
}
