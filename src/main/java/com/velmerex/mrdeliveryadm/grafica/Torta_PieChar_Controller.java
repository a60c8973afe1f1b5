/*
 * Turns a list of MGrafica into pie slices; addListValues appends to the kept entries and redraws,
 * so clearList must run before a new list.
 */
package com.velmerex.mrdeliveryadm.grafica;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a pie chart with one slice per MGrafica, labelled by its name.
 */
public class Torta_PieChar_Controller {

    private final PieChart pieChart;
    private final Context context;
    /**
     * Kept between calls; only clearList empties it.
     */
    private final List<PieEntry> valores = new ArrayList<>();

    public Torta_PieChar_Controller(PieChart pieChart, Context context) {
        this.pieChart = pieChart;
        this.context = context;
    }

    public void clearList() {
        valores.clear();
        pieChart.clear();
    }

    public void addListValues(List<MGrafica> lista) {
        for (MGrafica m : lista) {
            valores.add(new PieEntry((float) m.getValor(), m.getNombre()));
        }
        PieDataSet dataSet = new PieDataSet(valores, "");
        // One colour per slice from the Grafica palette; with 12 slices the 11th and 12th reuse
        // the first two colours.
        dataSet.setColors(Grafica.colores(context, valores.size()));
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
