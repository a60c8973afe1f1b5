/*
 * Draws a series of MGrafica values as a filled line between two horizontal marks on a fixed value
 * axis. clearList and addListValues share the point and name lists: addListValues appends to them
 * and redraws, so a fresh series needs clearList first.
 */
package com.velmerex.mrdeliveryadm.grafica;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a filled line chart with one point per MGrafica. minimo and maximo are drawn as lower and
 * upper marks; the value axis runs from minimoGrafico to maximoGrafico.
 */
public class LineaArea_PieChar_Controller {

    private final LineChart lineChart;
    private final Context context;
    private final int minimo, maximo, minimoGrafico, maximoGrafico;
    /**
     * Point i sits at x = i and is labelled with nombres.get(i) by the index formatter.
     */
    private final List<Entry> valores = new ArrayList<>();
    private final List<String> nombres = new ArrayList<>();

    public LineaArea_PieChar_Controller(LineChart lineChart, Context context, int minimo, int maximo, int minimoGrafico, int maximoGrafico) {
        this.lineChart = lineChart;
        this.context = context;
        this.minimo = minimo;
        this.maximo = maximo;
        this.minimoGrafico = minimoGrafico;
        this.maximoGrafico = maximoGrafico;
    }

    public void clearList() {
        valores.clear();
        nombres.clear();
        lineChart.clear();
        // Limit lines belong to the axis, not the data, so lineChart.clear() leaves them; without
        // this each addListValues would add another Mínimo and Máximo pair.
        lineChart.getAxisLeft().removeAllLimitLines();
    }

    public void addListValues(List<MGrafica> lista) {
        for (MGrafica m : lista) {
            // Using the current size as x keeps appended points after earlier ones: lists of 3 and
            // then 2 without clearList give x 0 to 4.
            valores.add(new Entry(valores.size(), (float) m.getValor()));
            nombres.add(m.getNombre());
        }
        LineDataSet dataSet = new LineDataSet(valores, "");
        dataSet.setDrawFilled(true);
        // One colour, the first of the Grafica palette, for the whole line.
        dataSet.setColors(Grafica.colores(context, 1));

        YAxis eje = lineChart.getAxisLeft();
        eje.addLimitLine(new LimitLine(minimo, "Mínimo"));
        eje.addLimitLine(new LimitLine(maximo, "Máximo"));
        // Fixed bounds stop the axis from fitting itself to the data, so the two marks keep their
        // place between redraws.
        eje.setAxisMinimum(minimoGrafico);
        eje.setAxisMaximum(maximoGrafico);
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(nombres));
        lineChart.setData(new LineData(dataSet));
        lineChart.invalidate();
    }
}
