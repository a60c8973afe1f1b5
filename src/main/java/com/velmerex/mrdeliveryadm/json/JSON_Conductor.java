/*
 * Gson fills the fields by their SerializedName keys; absent keys leave the ints at 0 and the
 * Strings null, and id is read by Gson but has no getter.
 */
package com.velmerex.mrdeliveryadm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A driver of administrador/listarconductores. activo is 1 for an active driver and 0 otherwise;
 * the coordinates arrive as Strings.
 */
public class JSON_Conductor {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("fotografia")
    @Expose
    private String fotografia;
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    @SerializedName("activo")
    @Expose
    private int activo;

    public String getNombre() {
        return nombre;
    }

    public String getFotografia() {
        return fotografia;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    /**
     * Because a missing key also gives 0, an absent activo reads as inactive.
     */
    public int getActivo() {
        return activo;
    }
}
