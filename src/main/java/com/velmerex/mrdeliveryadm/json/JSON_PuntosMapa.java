package com.velmerex.mrdeliveryadm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One coverage polygon of administrador/poligono, as its list of boundary points.
 */
public class JSON_PuntosMapa {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("limitesCiudad")
    @Expose
    private List<LimitesCiudad> limitesCiudad = null;

    public List<LimitesCiudad> getLimitesCiudad() {
        return limitesCiudad;
    }

    /**
     * A boundary point. The coordinates arrive as Strings and are parsed by the map.
     */
    public static class LimitesCiudad {
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;

        public String getLatitud() {
            return latitud;
        }

        public String getLongitud() {
            return longitud;
        }
    }
}
