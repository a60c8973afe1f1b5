/*
 * Gson fills the three fields by their SerializedName keys through reflection, so no setters are
 * needed; a missing key leaves id at 0 and both Strings null.
 */
package com.velmerex.mrdeliveryadm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city of ciudad/listar: its id, name and flag image path.
 */
public class JSON_Ciudades {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("bandera")
    @Expose
    private String bandera;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getBandera() {
        return bandera;
    }
}
