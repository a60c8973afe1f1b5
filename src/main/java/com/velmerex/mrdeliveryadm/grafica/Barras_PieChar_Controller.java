package com.velmerex.mrdeliveryadm.grafica;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a bar chart with one bar per MGrafica; the x axis shows each bar's name.
 */
public class Barras_PieChar_Controller {

    private final BarChart barChart;
    private final Context context;
    private final List<BarEntry> valores = new ArrayList<>();
    private final List<String> nombres = new ArrayList<>();

    public Barras_PieChar_Controller(BarChart barChart, Context context) {
        this.barChart = barChart;
        this.context = context;
    }

    public void clearList() {
        valores.clear();
        nombres.clear();
        barChart.clear();
    }

    public void addListValues(List<MGrafica> lista) {
        for (MGrafica m : lista) {
            valores.add(new BarEntry(valores.size(), (float) m.getValor()));
            nombres.add(m.getNombre());
        }
        BarDataSet dataSet = new BarDataSet(valores, "");
        dataSet.setColors(Grafica.colores(context, valores.size()));
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(nombres));
        configurar(dataSet);
        barChart.setData(new BarData(dataSet));
        barChart.invalidate();
    }

    /**
     * Further settings of the chart and its data set before the data is drawn; the plain bars
     * need none.
     */
    protected void configurar(BarDataSet dataSet) {
    }
}
