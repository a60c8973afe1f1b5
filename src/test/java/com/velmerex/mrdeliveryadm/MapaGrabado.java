/*
 * Records what the app draws on a GoogleMap without a device map. The constructor installs proxy
 * factories so that camera updates and bitmap descriptors keep readable values, and invoke answers
 * the map delegate's calls. Markers and polygons stay in their lists until their handle's remove,
 * animateCamera appends to camara, and getMyLocation returns ubicacion. Every other call gets
 * defecto's value.
 */
package com.velmerex.mrdeliveryadm;

import android.location.Location;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the device's part for Google Maps, which has no Play services here: a GoogleMap over a
 * recording delegate that keeps the markers and polygons on the map and the camera moves asked
 * for, and reports ubicacion as the user's location. Camera moves read as "name [args]".
 */
class MapaGrabado implements InvocationHandler {

    final List<MarkerOptions> marcadores = new ArrayList<>();
    final List<PolygonOptions> poligonos = new ArrayList<>();
    /**
     * Camera history in call order, each entry like "newLatLngZoom [lat/lng: (-16.6,-68.2),
     * 15.0]".
     */
    final List<String> camara = new ArrayList<>();
    Location ubicacion;
    final GoogleMap mapa;

    MapaGrabado() {
        // These factory calls are static, so each new MapaGrabado replaces the previous one's. A
        // CameraUpdate built afterwards wraps only its method name and its argument list.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (p, m, a) -> ObjectWrapper.wrap(m.getName() + " " + Arrays.toString(a))));
        // A descriptor wraps its first argument, so one made from a Bitmap holds that Bitmap and
        // can be unwrapped to read its size.
        BitmapDescriptorFactory.zza(proxy(zze.class, (p, m, a) -> ObjectWrapper.wrap(a[0])));
        mapa = new GoogleMap(proxy(IGoogleMapDelegate.class, this));
    }

    @Override
    public Object invoke(Object p, Method metodo, Object[] a) {
        switch (metodo.getName()) {
            case "addMarker":
                MarkerOptions marcador = (MarkerOptions) a[0];
                marcadores.add(marcador);
                // The returned handle closes over its options: remove drops them from marcadores,
                // and getPosition answers from them.
                return proxy(metodo.getReturnType(), (pm, m, am) -> {
                    if (m.getName().equals("remove")) {
                        marcadores.remove(marcador);
                    }
                    return m.getName().equals("getPosition") ? marcador.getPosition() : defecto(m);
                });
            case "addPolygon":
                PolygonOptions poligono = (PolygonOptions) a[0];
                poligonos.add(poligono);
                return proxy(metodo.getReturnType(), (pm, m, am) -> {
                    if (m.getName().equals("remove")) {
                        poligonos.remove(poligono);
                    }
                    return defecto(m);
                });
            // Only animateCamera is recorded, so a camera moved by any other call leaves camara
            // unchanged. The break then falls through to defecto.
            case "animateCamera":
                camara.add(ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                break;
            case "getMyLocation":
                // This stays null until a test sets ubicacion, which is how the no-location paths
                // are reached.
                return ubicacion;
        }
        return defecto(metodo);
    }

    /**
     * Returns false, 0f or 0 for those three primitives and a further proxy for any interface
     * type, so chained calls keep working. Anything else, including void, gets null.
     */
    private static Object defecto(Method metodo) {
        Class<?> tipo = metodo.getReturnType();
        if (tipo == boolean.class) {
            return false;
        } else if (tipo == float.class) {
            return 0f;
        } else if (tipo == int.class) {
            return 0;
        }
        return tipo.isInterface() ? proxy(tipo, (p, m, a) -> defecto(m)) : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> tipo, InvocationHandler manejador) {
        // Each proxy implements exactly one interface and uses this class's loader.
        return (T) Proxy.newProxyInstance(MapaGrabado.class.getClassLoader(), new Class<?>[]{tipo}, manejador);
    }

    /** Markers as "title/snippet@lat,lng;". */
    String marcadores() {
        // Markers come in the order they were added: a title T and snippet S at -16.5, -68.13 read
        // "T/S@-16.5,-68.13;".
        StringBuilder texto = new StringBuilder();
        for (MarkerOptions m : marcadores) {
            texto.append(m.getTitle()).append('/').append(m.getSnippet()).append('@')
                    .append(m.getPosition().latitude).append(',').append(m.getPosition().longitude).append(';');
        }
        return texto.toString();
    }
}
