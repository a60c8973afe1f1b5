/*
 * Shows a map with the coverage areas of a city and a marker for each of its drivers, loaded from
 * the server through Retrofit. Once the map is ready, the city id (or, for admin types other than
 * 2, 3 and 5, the user id) drives two calls: puntosMapa draws the coverage polygons and
 * cargarConductores stores the driver list in respuesta. filtrarConductores then places one marker
 * per driver that passes the filter chosen in spConductores. Each marker waits for its photo
 * through Glide, and the pasada counter drops photos from an older pass. Network failures open a
 * full-screen dialog whose accept action repeats both loads.
 */
package com.velmerex.mrdeliveryadm.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.adapter.CountryAdapter;
import com.velmerex.mrdeliveryadm.json.JSON_Ciudades;
import com.velmerex.mrdeliveryadm.json.JSON_Conductor;
import com.velmerex.mrdeliveryadm.json.JSON_PuntosMapa;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdCiudad;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;
import com.velmerex.mrdeliveryadm.retrofit.Cliente;
import com.velmerex.mrdeliveryadm.retrofit.Respuesta;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map callback and as the click listener for the refresh button.
 */
public class FragmentMaps extends Fragment implements OnMapReadyCallback, View.OnClickListener{

    /**
     * Null until onMapReady; city selections before that only store idCiudad.
     */
    private GoogleMap mMap;
    Preferencias preferencias;
    Spinner spConductores, spCiudades;
    FloatingActionButton fb_actualizar;
    /**
     * Markers currently on the map; cargarConductores creates a new list and filtrarConductores
     * removes the markers before each redraw.
     */
    List<Marker> listConductores;
    /**
     * Polygons drawn by cargarPoligono, kept so that the next successful coverage load can remove
     * them.
     */
    List<Polygon> poligonos = new ArrayList<>();
    /**
     * Last driver response; the filter spinner ignores selections while it is still null.
     */
    Respuesta<List<JSON_Conductor>> respuesta;
    /**
     * Request code passed along when fine-location permission is asked for.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    Context context;
    CountryAdapter countryAdapter;
    /**
     * Stays 0 until a city is picked; onMapReady takes 0 to mean "use the user id instead".
     */
    int idCiudad;
    // counts the passes of filtrarConductores, so a photo from an earlier pass adds no marker
    int pasada;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mapa, container, false);


        // Kept for the permission check and request in addMyLocation.
        context = view.getContext();
        iniciar(view);

        return view;
    }

    /**
     * Wires both spinners and the refresh button; only admin types 2, 3 and 5 get the city list.
     */
    private void iniciar(View view) {
        preferencias = new Preferencias(getActivity());

        spCiudades = view.findViewById(R.id.sp_menu_ciudades);
        spConductores = view.findViewById(R.id.sp_menu_conductores);

        //ADAPTER VACIO
        spCiudades.setAdapter(countryAdapter);


        // The selected position is the filter code (0, 1 or 2) passed to filtrarConductores.
        spConductores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (respuesta!=null)
                    filtrarConductores(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Only admin types 2, 3 and 5 can choose a city
        if (preferencias.getIdUsuarioAdm()== 2 || preferencias.getIdUsuarioAdm()== 3 || preferencias.getIdUsuarioAdm()== 5) {
            // Fills spCiudades asynchronously; its selection listener is attached only once the
            // list arrives.
            cargarCiudades();
        }
        else {
            // Users of other types never set idCiudad, so every load uses their user id.
            spCiudades.setVisibility(View.GONE);
        }

        fb_actualizar = view.findViewById(R.id.fb_menumapa_actualizar);
        // The fragment itself handles the click in onClick.
        fb_actualizar.setOnClickListener(this);
    }

    /**
     * Loads the city list for the city spinner. An unsuccessful response, an empty list or any
     * exception leaves the spinner without an adapter.
     */
    private void cargarCiudades() {
        Call<Respuesta<List<JSON_Ciudades>>> call = Cliente.getClient().listarCiudades();
        call.enqueue(new Callback<Respuesta<List<JSON_Ciudades>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Ciudades>>> call, Response<Respuesta<List<JSON_Ciudades>>> response) {
                if (response.isSuccessful())
                    try {
                        Respuesta<List<JSON_Ciudades>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size() > 0) {
                                countryAdapter = new CountryAdapter(getActivity(), respuesta.getData());
                                spCiudades.setAdapter(countryAdapter);
                                // A spinner reports its first item once it has an adapter, so the
                                // first city is stored, or loaded if the map is ready, without a
                                // tap.
                                spCiudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                        // Before the map is ready only the city is kept, and
                                        // onMapReady loads it.
                                        idCiudad = respuesta.getData().get(position).getId();
                                        if (mMap != null){
                                            puntosMapa(idCiudad);
                                            cargarConductores(idCiudad);
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) { }
                                    });
                            }
                        }
                    } catch (Exception e){

                    }
            }

            // A failed city request is ignored; no retry dialog is shown.
            @Override
            public void onFailure(Call<Respuesta<List<JSON_Ciudades>>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires a map fragment with id map in the mapa layout; the cast fails otherwise.
        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Sets style, compass and buttons, then loads the first data, since nothing can be drawn
        // before this point.
        mMap = googleMap;
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.mapa));
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Turns on the my-location layer only if permission is already granted.
        addMyLocation(true);
        // For example, if city 7 was chosen before the map was ready, 7 is loaded; without a
        // chosen city the user id is sent in its place.
        int id = idCiudad != 0 ? idCiudad : preferencias.getIdUsuario();
        puntosMapa(id);
        cargarConductores(id);
    }



    /**
     * Fetches the coverage areas for a city id and draws one polygon per returned entry.
     */
    private void puntosMapa(int id) {
        POJO_IdCiudad p = new POJO_IdCiudad(id);
        System.out.println(p);
        Call<Respuesta<List<JSON_PuntosMapa>>> call = Cliente.getClient().listarCobertura(p);
        call.enqueue(new Callback<Respuesta<List<JSON_PuntosMapa>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_PuntosMapa>>> call, Response<Respuesta<List<JSON_PuntosMapa>>> response) {
                // the user has left this tab
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    try {
                        Respuesta<List<JSON_PuntosMapa>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // An empty list keeps the earlier polygons on the map.
                            if (respuesta.getData().size() != 0){
                                // Takes the earlier polygons off before they are redrawn; the
                                // driver markers stay.
                                for (Polygon poligono : poligonos) poligono.remove();
                                poligonos.clear();
                                for (int i = 0; i < respuesta.getData().size(); i++) {

                                    cargarPoligono(respuesta.getData().get(i).getLimitesCiudad());

                                }
                            }
                        } else {
                            // A response the server marks as failed shows its message as a toast.
                            msj(""+respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        // Also catches a null body, which shows the exception text.
                        msj(""+e.getMessage());
                    }
                } else {
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_PuntosMapa>>> call, Throwable t) {
                if (!isAdded()) return;
                msj("Error, activa tus datos o una red wifi");
                // Shows the retry dialog that reloads both polygons and drivers.
                internet(1);
            }
        });

    }

    /**
     * Turns one list of boundary points into a polygon on the map. A point whose latitude or
     * longitude does not parse is skipped, and the polygon is built from the remaining points.
     */
    private void cargarPoligono(List<JSON_PuntosMapa.LimitesCiudad> limites) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for(int i=0; i<limites.size();i++){

            try {
                // Every polygon moves the camera again, so with several areas the view ends on the
                // first point of the last one.
                if (i==0){
                    // Centers the camera on the first point of the polygon
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(Double.parseDouble(limites.get(i).getLatitud()), Double.parseDouble(limites.get(i).getLongitud())))
                            .zoom(12)
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                latLngs.add(new LatLng(Double.parseDouble(limites.get(i).getLatitud()),
                        Double.parseDouble(limites.get(i).getLongitud())));
            }catch (Exception e){

            }
        }
        // In #40FF6500 the leading 40 is the alpha, so the filled area stays mostly transparent
        // over the map.
        poligonos.add(mMap.addPolygon(new PolygonOptions()
                .addAll(latLngs)
                .strokeWidth(1)
                .clickable(true)
                .fillColor(Color.parseColor("#40FF6500"))));
    }

    /**
     * Clears the current markers, then fetches the drivers for the id. The reply is handled
     * through filtrarConductores.
     */
    private void cargarConductores(int id) {
        // Null only on the first call, before any marker exists.
        if (listConductores!=null){
            borrarLista();
        }
        listConductores = new ArrayList<>();
        POJO_IdCiudad p = new POJO_IdCiudad(id);
        System.out.println(p);
        Call<Respuesta<List<JSON_Conductor>>> call = Cliente.getClient().listarConductores(p);
        call.enqueue(new Callback<Respuesta<List<JSON_Conductor>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Conductor>>> call, Response<Respuesta<List<JSON_Conductor>>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    try {
                        // Stored in the field so that later filter changes can redraw without a
                        // new request.
                        respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // With no drivers the markers stay removed, so the map shows none.
                            if (respuesta.getData().size() != 0){
                                // Redraws with whatever filter the spinner currently shows.
                                filtrarConductores(spConductores.getSelectedItemPosition());
                            }
                        } else {
                            msj("" +respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        msj(""+e.getMessage());
                    }
                } else {
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Conductor>>> call, Throwable t) {
                if (!isAdded()) return;
                msj("Error, activa tus datos o una red wifi");
                internet(1);
            }
        });
    }

    // filtro: 0 = all drivers, 1 = active only, 2 = inactive only
    private void filtrarConductores(int filtro) {
         // Removes the markers of the previous pass from the map before new ones are added.
         borrarLista();
         // Marks a new pass, so that photo callbacks started before this point add nothing.
         pasada++;
        for(int i=0; i<respuesta.getData().size();i++){

            // A filter value other than 0, 1 or 2 adds no marker.
            switch (filtro){
                case 0:
                    cargarConductor(respuesta.getData().get(i));
                    break;
                case 1:
                    if (respuesta.getData().get(i).getActivo()==1)
                        cargarConductor(respuesta.getData().get(i));
                    break;
                case 2:
                    if (respuesta.getData().get(i).getActivo()==0)
                        cargarConductor(respuesta.getData().get(i));
                    break;
            }
        }
    }

    private void borrarLista() {
        for(int i=0;i<listConductores.size();i++){
            listConductores.get(i).remove();
        }
    }

    /**
     * Adds one driver's marker once its photo has loaded or failed; the marker appears later and
     * not in list order.
     */
    private void cargarConductor(final JSON_Conductor json_conductor) {

        String estado = json_conductor.getActivo()==0 ? "Inactivo": "Activo";
        // Captures the pass number this request belongs to.
        final int estaPasada = pasada;

        Glide.with(getActivity())
                .asBitmap()
                .load(BaseUrl.baseArchivos+json_conductor.getFotografia())
                .fitCenter()
                .centerCrop()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource , Transition<? super Bitmap> transition) {
                        // For example, the photo was requested in pass 3, but a filter change has
                        // since moved pasada to 4, so this photo is dropped.
                        if (estaPasada != pasada) return;
                        // Scales to a fixed 80 by 80 pixels without filtering before the corners
                        // are rounded.
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                                resource, 80, 80, false);
                        Bitmap roundedBitmap = getRoundedCornerBitmap(resizedBitmap, true);
                        // The new marker is tracked so that the next borrarLista removes it.
                        listConductores.add(mMap.addMarker(marcador(json_conductor, estado).icon(BitmapDescriptorFactory.fromBitmap(roundedBitmap))));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Without a photo the driver gets the map's default marker.
                        if (estaPasada != pasada) return;
                        listConductores.add(mMap.addMarker(marcador(json_conductor, estado)));
                    }
                });
    }

    /** The driver's marker at its position, without an icon of its own. */
    private static MarkerOptions marcador(JSON_Conductor json_conductor, String estado) {
        return new MarkerOptions()
                .position(new LatLng(Double.parseDouble(json_conductor.getLatitud()), Double.parseDouble(json_conductor.getLongitud())))
                .title(json_conductor.getNombre())
                .snippet(estado);
    }

    /**
     * Refresh reloads only the drivers; the coverage polygons stay as they are.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fb_menumapa_actualizar:
                // Admin types 2, 3 and 5 reload the chosen city, which is 0 if none was picked;
                // other users send their user id.
                if (preferencias.getIdUsuarioAdm()== 2 || preferencias.getIdUsuarioAdm()== 3 || preferencias.getIdUsuarioAdm()== 5) {
                    cargarConductores(idCiudad);
                }
                else {
                    cargarConductores(preferencias.getIdUsuario());
                }
                break;
        }
    }

    /**
     * Centered toast, shifted 17 pixels on each axis from the center.
     */
    private void msj(String mensaje) {
        Toast toast = Toast.makeText(getActivity(), mensaje, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,
                17, 17);
        toast.show();
    }

    /**
     * Full-screen dialog after a network failure. Both the button and its surrounding layout
     * reload polygons and drivers with the same id rule as onClick and then close the dialog.
     */
    private void internet(int tipo) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView bt_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);

        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferencias.getIdUsuarioAdm()== 2 || preferencias.getIdUsuarioAdm()== 3 || preferencias.getIdUsuarioAdm()== 5) {
                    puntosMapa(idCiudad);
                    cargarConductores(idCiudad);
                }
                else {
                    puntosMapa(preferencias.getIdUsuario());
                    cargarConductores(preferencias.getIdUsuario());
                }
                dialog.dismiss();
            }
        });
        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferencias.getIdUsuarioAdm()== 2 || preferencias.getIdUsuarioAdm()== 3 || preferencias.getIdUsuarioAdm()== 5) {
                    puntosMapa(idCiudad);
                    cargarConductores(idCiudad);
                }
                else {
                    puntosMapa(preferencias.getIdUsuario());
                    cargarConductores(preferencias.getIdUsuario());
                }
                dialog.dismiss();
            }
        });
        // Sizes the dialog to the full screen in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setLayout(width, height);

        dialog.show();
    }


    /**
     * Turns on the location layer when fine-location permission is held. Otherwise it asks the
     * activity for the permission and leaves the layer off.
     */
    private void addMyLocation(boolean enable) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
            mMap.setMyLocationEnabled(enable);
        } else {
            ActivityCompat.requestPermissions((Activity)context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Returns a copy of the bitmap clipped to a rounded rectangle with a transparent outside. It
     * draws a solid rounded shape first, then paints the image only where that shape is.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, boolean forceSquare ) {
        int width, height;

        // Squaring uses the shorter side; for example, 100 by 60 gives 60 by 60 taken from the
        // top-left corner, because the same rect is used as source and destination.
        if ( forceSquare ) {
            if (bitmap.getWidth() < bitmap.getHeight()) {
                width = bitmap.getWidth();
                height = bitmap.getWidth();
            } else {
                width = bitmap.getHeight();
                height = bitmap.getHeight();
            }
        } else {
            width  = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        // Larger than half of the 80-pixel side used by cargarConductor, so the corners are scaled
        // down to fit and the icon comes out round.
        final float roundPx = 90;

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so the area outside the shape stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the rounded shape was drawn, which cuts the image
        // to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
