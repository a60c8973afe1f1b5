/*
 * Keeps a set of values passed in together: a list of MGrafica items, a title, a total kept as
 * text, two pairs of int bounds and a flag. The constructor sets every field at once, and only the
 * flag has a setter afterward.
 */
package com.velmerex.mrdeliveryadm.json;

import com.velmerex.mrdeliveryadm.grafica.MGrafica;

import java.util.List;

public class ModelDashboard {

    /**
     * Fields are package-private, so other classes in this package can still change them directly.
     */
    List<MGrafica> mGraficas;
    String titulo, total;
    int min, min_grafico, max, max_grafico;
    boolean grafica;

    public ModelDashboard(List<MGrafica> mGraficas, String titulo, String total, int min, int min_grafico, int max, int max_grafico, boolean grafica) {
        this.mGraficas = mGraficas;
        this.titulo = titulo;
        this.total = total;
        this.min = min;
        this.min_grafico = min_grafico;
        this.max = max;
        this.max_grafico = max_grafico;
        this.grafica = grafica;
    }

    public boolean isGrafica() {
        return grafica;
    }

    public void setGrafica(boolean grafica) {
        this.grafica = grafica;
    }

    /**
     * Returns the stored list itself, so any change made through it shows in this object.
     */
    public List<MGrafica> getmGraficas() {
        return mGraficas;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTotal() {
        return total;
    }

    public int getMin() {
        return min;
    }

    public int getMin_grafico() {
        return min_grafico;
    }

    public int getMax() {
        return max;
    }

    public int getMax_grafico() {
        return max_grafico;
    }
}
