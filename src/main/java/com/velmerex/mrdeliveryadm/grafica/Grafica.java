package com.velmerex.mrdeliveryadm.grafica;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.velmerex.mrdeliveryadm.R;

/**
 * A legend row: the group's name and its colour resource.
 */
public class Grafica {

    /**
     * Colours of the chart entries by position, in the order the screens give their legend rows.
     */
    private static final int[] COLORES = {R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red,
            R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred};

    private String nombre;
    private int color;

    public Grafica(String nombre, int color) {
        this.nombre = nombre;
        this.color = color;
    }

    public String getNombre() {
        return nombre;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The colour values for the first cantidad entries of a chart, repeating after ten.
     */
    static int[] colores(Context context, int cantidad) {
        int[] colores = new int[cantidad];
        for (int i = 0; i < cantidad; i++) {
            colores[i] = ContextCompat.getColor(context, COLORES[i % COLORES.length]);
        }
        return colores;
    }
}
