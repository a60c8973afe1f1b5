package com.velmerex.mrdeliveryadm.grafica;

import android.content.Context;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a horizontal bar chart with one bar per MGrafica. The value axis runs from minimo to
 * maximo, and each value is written followed by unidad (" Pedidos", " Bs.").
 */
public class Barras_Horizontal_PieChar_Controller {

    private final HorizontalBarChart horizontalBarChart;
    private final Context context;
    private final int minimo, maximo;
    private final String unidad;
    private final List<BarEntry> valores = new ArrayList<>();
    private final List<String> nombres = new ArrayList<>();

    public Barras_Horizontal_PieChar_Controller(HorizontalBarChart horizontalBarChart, Context context, int minimo, int maximo, String unidad) {
        this.horizontalBarChart = horizontalBarChart;
        this.context = context;
        this.minimo = minimo;
        this.maximo = maximo;
        this.unidad = unidad;
    }

    public void clearList() {
        valores.clear();
        nombres.clear();
        horizontalBarChart.clear();
    }

    public void addListValues(List<MGrafica> lista) {
        for (MGrafica m : lista) {
            valores.add(new BarEntry(valores.size(), (float) m.getValor()));
            nombres.add(m.getNombre());
        }
        BarDataSet dataSet = new BarDataSet(valores, "");
        dataSet.setColors(Grafica.colores(context, valores.size()));
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + unidad;
            }
        });
        horizontalBarChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(nombres));
        horizontalBarChart.getAxisLeft().setAxisMinimum(minimo);
        horizontalBarChart.getAxisLeft().setAxisMaximum(maximo);
        horizontalBarChart.setData(new BarData(dataSet));
        horizontalBarChart.invalidate();
    }
}
