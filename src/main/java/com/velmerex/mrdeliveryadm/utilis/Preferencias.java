/*
 * Wraps the private SharedPreferences file "datosPersonales" that stores session and profile
 * values. Getters return fixed defaults when a key was never written: 0 for ints, an empty string
 * for text and 1 for sonido. Setters write one key each with apply. borrarPrefrencias wipes the
 * whole file.
 */
package com.velmerex.mrdeliveryadm.utilis;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferencias {
    SharedPreferences preferences;

    public Preferencias(Context ctx) {
        // Every instance opens the same named file, so values written through one instance can be
        // read through any other.
        this.preferences = ctx.getSharedPreferences("datosPersonales", Context.MODE_PRIVATE);
    }

    /**
     * 0 is returned until setPantallaLogin has stored a value.
     */
    public Integer getPantallaLogin() {
        return preferences.getInt("sesionPantalla", 0);
    }

    public String getNombreUsuario() {

        return preferences.getString("nombreUsuario", "");
    }

    /**
     * The int argument, named token, is stored under "sesionPantalla".
     */
    public void setPantallaLogin(int token) {

        // apply updates memory at once and writes to disk in the background; it does not report
        // whether the write failed.
        preferences.edit().putInt("sesionPantalla", token).apply();
    }

    public int getIdUsuario() {
        return preferences.getInt("idUsuario", 0);
    }

    public int getIdUsuarioAdm() {
        return preferences.getInt("idUsuarioAdm", 0);
    }

    public String getFotoPerfilCiudad() {
        return preferences.getString("fotoPerfilCiudad", "");
    }

    public String getFotoPerfilUsuario() {
        return preferences.getString("fotoPerfilUsuario", "");
    }

    public String getnombreCiudad() {
        return preferences.getString("nombreCiudad", "");
    }

    public String getCorreo() {
        return preferences.getString("correo", "");
    }

    public String getCi() {
        return preferences.getString("ci", "");
    }

    public void setCi(String valor) {
        preferences.edit().putString("ci", valor).apply();
    }

    public void setCorreo(String valor) {
        preferences.edit().putString("correo", valor).apply();
    }

    public void setIdUsuario(int idusuario) {
        preferences.edit().putInt("idUsuario", idusuario).apply();
    }

    public void setIdUsuarioAdm(int idusuario) {
        preferences.edit().putInt("idUsuarioAdm", idusuario).apply();
    }

    public void setLng(String Longitud) {
        preferences.edit().putString("lng", Longitud).apply();

    }

    public void setNombreCiudad(String nombreCiudad) {
        preferences.edit().putString("nombreCiudad", nombreCiudad).apply();

    }

    public void setNombreUsuario(String valor) {
        preferences.edit().putString("nombreUsuario", valor).apply();

    }

    public void setFotoPerfilCiudad(String valor) {
        preferences.edit().putString("fotoPerfilCiudad", valor).apply();
    }

    public void setFotoPerfilUsuario(String valor) {
        preferences.edit().putString("fotoPerfilUsuario", valor).apply();
    }

    /**
     * Clears every key, including sonido, so getSonido falls back to 1 afterwards.
     */
    public void borrarPrefrencias() {
        preferences.edit().clear().apply();

    }
    public void setSonido(int i) {
        preferences.edit().putInt("sonido", i).apply();
    }
    public int getSonido() {
       // The default of 1 makes the messaging service play "timbre_corto" until another value is
       // stored.
       return preferences.getInt("sonido", 1);
    }


}
