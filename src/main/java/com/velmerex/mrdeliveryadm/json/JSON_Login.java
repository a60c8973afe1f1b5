/*
 * Gson fills the account fields from the login response by their SerializedName keys; a missing
 * key leaves the int fields at 0 and the Strings null.
 */
package com.velmerex.mrdeliveryadm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Account returned by administrador/login.
 */
public class JSON_Login {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("ci")
    @Expose
    private String ci;
    @SerializedName("perfil")
    @Expose
    private String perfil;
    /**
     * The city's id as an int; 0 when the key is absent.
     */
    @SerializedName("ciudadactual")
    @Expose
    private int ciudadactual;
    /**
     * The field and its key are spelled nombreciduad; changing the key breaks the match with the
     * response and leaves the city name null.
     */
    @SerializedName("nombreciduad")
    @Expose
    private String nombreciduad;
    @SerializedName("banderaciudad")
    @Expose
    private String banderaciudad;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCi() {
        return ci;
    }

    public String getPerfil() {
        return perfil;
    }

    public int getCiudadactual() {
        return ciudadactual;
    }

    public String getNombreciduad() {
        return nombreciduad;
    }

    public String getBanderaciudad() {
        return banderaciudad;
    }
}
