/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * A series of entries with its label, its colours (repeated when fewer than the entries) and the
 * formatter of its values.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final String label;
    private int[] colors = {Color.GRAY};
    private ValueFormatter formateador;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int i) {
        return entries.get(i);
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int i) {
        return colors[i % colors.length];
    }

    public void setValueFormatter(ValueFormatter formateador) {
        this.formateador = formateador;
    }

    public ValueFormatter getValueFormatter() {
        return formateador;
    }
}
