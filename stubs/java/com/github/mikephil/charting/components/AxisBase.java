/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its bounds where set, the formatter of its labels and its limit lines.
 */
public abstract class AxisBase {

    private float minimo, maximo;
    private boolean minimoFijo, maximoFijo;
    private ValueFormatter formateador;
    private final List<LimitLine> limites = new ArrayList<>();

    public void setAxisMinimum(float minimo) {
        this.minimo = minimo;
        minimoFijo = true;
    }

    public void setAxisMaximum(float maximo) {
        this.maximo = maximo;
        maximoFijo = true;
    }

    public float getAxisMinimum() {
        return minimo;
    }

    public float getAxisMaximum() {
        return maximo;
    }

    public boolean isAxisMinimumCustom() {
        return minimoFijo;
    }

    public boolean isAxisMaximumCustom() {
        return maximoFijo;
    }

    public void setValueFormatter(ValueFormatter formateador) {
        this.formateador = formateador;
    }

    public ValueFormatter getValueFormatter() {
        return formateador;
    }

    public void addLimitLine(LimitLine limite) {
        limites.add(limite);
    }

    public void removeAllLimitLines() {
        limites.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limites;
    }
}
