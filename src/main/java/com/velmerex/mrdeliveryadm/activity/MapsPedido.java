/*
 * Shows a single order on a Google map, with markers for the customer's address, the business and,
 * when its data parses, the driver. Every value comes from the statically imported
 * json_detallePedido, which must already hold the order when this activity is created. onCreate
 * requests the map asynchronously and then checks GPS and permissions. onMapReady styles the map,
 * places the markers and frames them. A popup menu opens Google Maps directions from the device's
 * location to the customer or the business, or lets the user call or message the customer on
 * WhatsApp. mMap is assigned only in onMapReady.
 */
package com.velmerex.mrdeliveryadm.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.utilis.HabilitarGps;
import com.velmerex.mrdeliveryadm.utilis.Permisos;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import static com.velmerex.mrdeliveryadm.utilis.PasoDeParametros.json_detallePedido;

public class MapsPedido extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    FloatingActionButton fb_mi_ubicacion;
    private GoogleMap mMap;
    /**
     * Filled in onMapReady in insertion order: index 0 is the customer, 1 the business and 2 the
     * driver when present. The list feeds the camera bounds.
     */
    private List<Marker> mMarkers;
   HabilitarGps habilitarGps;
    TextView titulo;
    Permisos permisos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_pedido);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, so inciar below runs while mMap is still null.
        mapFragment.getMapAsync(this);
        inciar();
    }
    private void inciar() {
        habilitarGps=new HabilitarGps(this);
        // GPS is checked again each time the location button is pressed.
        if (!habilitarGps.verificarGPS_Activo()){
            habilitarGps.solicitarActivarGPS();
        }
        fb_mi_ubicacion =findViewById(R.id.fb_menumapa_ubicacion);
        fb_mi_ubicacion.setOnClickListener(this);
        titulo=findViewById(R.id.tv_detalle_pedido_titulo);
        // The shared order is read right away, so json_detallePedido must already be set before
        // this activity is created.
        titulo.setText("Pedido "+json_detallePedido.getNombrecomercio());
        permisos=new Permisos(this);
        // The onRequestPermissionsResult override turns on the location layer once fine location
        // is granted, whichever request led to the grant.
        permisos.solicitarPermisos();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.fb_menumapa_ubicacion){
            getMyLocation();
        }
    }
    private void getMyLocation() {
        if (!habilitarGps.verificarGPS_Activo()){
            habilitarGps.solicitarActivarGPS();
        }
        try {
            // getMyLocation returns null until the location layer has a fix, and then the button
            // does nothing. The catch also covers a press made before onMapReady has set mMap.
            if(mMap.getMyLocation()!=null){
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mMap.getMyLocation().getLatitude(),mMap.getMyLocation().getLongitude()),15));
            }
        } catch (Exception e) {

        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap=googleMap;
        // The map style comes from the raw resource mapa.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapa));
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // If permission is missing, this requests it with code 1. The result handler then enables
        // the layer.
        addMyLocation(true);

        mMarkers= new ArrayList<>();
        // The cast requires a bitmap drawable resource. Each marker icon is scaled to 160 by 190
        // px without filtering.
        Bitmap marker_cliente =((BitmapDrawable) getResources().getDrawable(R.drawable.marker_casa)).getBitmap();
        Bitmap bitmap_cliente= Bitmap.createScaledBitmap(marker_cliente,160,190,false);
        // Coordinates are stored as strings and parsed to doubles here.
        LatLng latLng= new LatLng(Double.parseDouble(json_detallePedido.getLatitud()),Double.parseDouble(json_detallePedido.getLongitud()));
        mMarkers.add(mMap.addMarker(new MarkerOptions().position(latLng).title(json_detallePedido.getDireccion()).snippet(json_detallePedido.getReferencia()).icon(BitmapDescriptorFactory.fromBitmap( bitmap_cliente))));
        // Opens the customer marker's info window at start, showing the address as title and the
        // reference as snippet.
        mMarkers.get(0).showInfoWindow();

        Bitmap marker_comercio =((BitmapDrawable) getResources().getDrawable(R.drawable.marker_comercio)).getBitmap();
        Bitmap bitmap_comercio= Bitmap.createScaledBitmap(marker_comercio,160,190,false);
        LatLng latLng2= new LatLng(Double.parseDouble(json_detallePedido.getLatitudcomercio()),Double.parseDouble(json_detallePedido.getLongitudcomercio()));
        mMarkers.add(mMap.addMarker(new MarkerOptions().position(latLng2).title(json_detallePedido.getNombrecomercio()).snippet(json_detallePedido.getDireccioncomercio()).icon(BitmapDescriptorFactory.fromBitmap(  bitmap_comercio))));

        // El conductor puede no estar asignado aún; en ese caso la cámara se centra en el comercio
        try {
            Bitmap marker_conductor =((BitmapDrawable) getResources().getDrawable(R.drawable.marker_conductor)).getBitmap();
            Bitmap bitmap_conductor= Bitmap.createScaledBitmap(marker_conductor,160,190,false);
            // Both parses come before the reassignment below. If the driver object or its
            // coordinates fail, latLng2 stays on the business and no third marker is added.
            LatLng latLng3= new LatLng(Double.parseDouble(json_detallePedido.getConductor().getLatitud()),Double.parseDouble(json_detallePedido.getConductor().getLongitud()));
            // From here on latLng2 holds the driver's position and becomes the camera target.
            latLng2=latLng3;
            mMarkers.add(mMap.addMarker(new MarkerOptions().position(latLng3).title(json_detallePedido.getConductor().getNombre()).snippet(json_detallePedido.getConductor().getApellidopaterno()+" "+json_detallePedido.getConductor().getApellidomaterno()).icon(BitmapDescriptorFactory.fromBitmap(bitmap_conductor))));
        }catch (Exception e){

        }

        // A second animateCamera follows at once and interrupts this zoom 15, 45-degree bearing
        // and tilt animation. The bounds view below is what ends up on screen.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng2)
                .zoom(15)
                .bearing(45)
                .tilt(45)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // The bounds cover two or three markers, depending on whether the driver block succeeded.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker m : mMarkers) {
            builder.include(m.getPosition());
        }

        // Width is the full screen width, height 340 px, and padding 12% of the width; for
        // example, 1080 px gives 129 px of padding. The padding stays under half the height, which
        // a screen wider than about 1420 px would pass. Explicit sizes let this run before the map
        // has been laid out.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        // The cap is 340 / 2 - 1 = 169 in integer arithmetic. For a 2000 px screen, 240 is cut to
        // 169.
        double margen = Math.min(ancho * 0.12, 340 / 2 - 1);
        // The padding is truncated to an int.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),   ancho, 340,(int) margen));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the location layer that addMyLocation could not turn on before the grant
        if (mMap != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * The visible argument takes effect only when permission is already granted. Otherwise the
     * result override enables the layer without reading the request code.
     */
    private void addMyLocation(boolean visible) {
        int permisoAcceder= ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if(permisoAcceder== PackageManager.PERMISSION_GRANTED){
            mMap.setMyLocationEnabled(visible);
        }else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1);
        }
    }
    /**
     * Its View parameter matches the signature that android:onClick needs. It runs the default
     * Back handling.
     */
    public void salir(View view) {
        onBackPressed();
    }
    /**
     * Each menu selection first shows a toast with the item's title.
     */
    public void menu(final View view) {
        PopupMenu popupMenu=new PopupMenu(this,view);
        popupMenu.getMenuInflater().inflate(R.menu.custom_menu,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Toast.makeText(MapsPedido.this,menuItem.getTitle(),Toast.LENGTH_SHORT).show();
                switch (menuItem.getItemId()){
                    case R.id.ruta_cliente:
                        if (mMap.getMyLocation()!=null){
                            // The URL has the form /dir/origin/destination, with ",15" added after
                            // the destination. For example, a fix at -12.05,-77.04 and a customer
                            // at -12.1,-77.0 give .../dir/-12.05,-77.04/-12.1,-77.0,15. Without a
                            // fix, the item only shows the toast.
                            String URL = "https://www.google.com/maps/dir/"+ mMap.getMyLocation().getLatitude() + "," + mMap.getMyLocation().getLongitude()+ "/" + json_detallePedido.getLatitud() +","+ json_detallePedido.getLongitud()+",15";
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(URL));
                            startActivity(intent);
                        }
                        break;

                    case R.id.ruta_cliente_comunicarse:
                        contactar();
                        break;

                    case R.id.ruta_comcercio:
                        if (mMap.getMyLocation()!=null) {
                            // This uses the same URL layout, with the business coordinates as the
                            // destination.
                            String URI = "https://www.google.com/maps/dir/" + mMap.getMyLocation().getLatitude() + ","+ mMap.getMyLocation().getLongitude() + "/"+json_detallePedido.getLatitudcomercio()+","+json_detallePedido.getLongitudcomercio()+ ",15";
                            Intent intenti = new Intent(Intent.ACTION_VIEW);
                            intenti.setData(Uri.parse(URI));
                            startActivity(intenti);
                        }
                        break;
                }
                return true;
            }
        });

        popupMenu.show();
    }
    private void contactar() {
        // The list positions become `which` in the click handler: 0 for call, 1 for WhatsApp.
        final ArrayList<String> mArrayList=new ArrayList<>();
        mArrayList.add("Llamar");
        mArrayList.add("Whatssap");
        // Because the dialog is not cancellable, only a list item or CANCELAR closes it.
        new AlertDialog.Builder(this).setTitle("Elija una Opción:").setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, mArrayList),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                // Concatenating with "" turns a null phone into the text "null",
                                // so llamar's empty check only catches an empty string.
                                llamar(""+ json_detallePedido.getCliente().getTelefono());
                                break;
                            case 1:
                                // Country code and phone are joined, then every '+' is removed and
                                // the result trimmed. For example, "+12" and "3456" become
                                // "123456".
                                String mensaje = ""+ json_detallePedido.getCliente().getCodigopais() + json_detallePedido.getCliente().getTelefono();
                                mensaje=mensaje.replace("+","").trim();
                                mensajeWhatssap(mensaje);
                                break;
                        }
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();

    }
    private void mensajeWhatssap(String mensaje) {
        try {
            // ACTION_VIEW goes to whatever handles this https link. If nothing can, startActivity
            // throws and the catch shows the long toast.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + mensaje );
            Intent sendIntent =new Intent(Intent.ACTION_VIEW,uri);
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this,"Función no disponible versión de Android incompatible",Toast.LENGTH_LONG).show();
        }

    }
    private void llamar(String num) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        if (!TextUtils.isEmpty(num)) {
            String dial = "tel:" + num;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(this,"Ingresa un número de teléfono", Toast.LENGTH_SHORT).show();
        }
    }
}
