package com.velmerex.mrdeliveryadm.grafica;

import android.content.Context;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Fills a horizontal bar chart with one bar per MGrafica, as Barras_PieChar_Controller does. The
 * value axis runs from minimo to maximo, and each value is written followed by unidad
 * (" Pedidos", " Bs.").
 */
public class Barras_Horizontal_PieChar_Controller extends Barras_PieChar_Controller {

    private final HorizontalBarChart horizontalBarChart;
    private final int minimo, maximo;
    private final String unidad;

    public Barras_Horizontal_PieChar_Controller(HorizontalBarChart horizontalBarChart, Context context, int minimo, int maximo, String unidad) {
        super(horizontalBarChart, context);
        this.horizontalBarChart = horizontalBarChart;
        this.minimo = minimo;
        this.maximo = maximo;
        this.unidad = unidad;
    }

    @Override
    protected void configurar(BarDataSet dataSet) {
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + unidad;
            }
        });
        horizontalBarChart.getAxisLeft().setAxisMinimum(minimo);
        horizontalBarChart.getAxisLeft().setAxisMaximum(maximo);
    }
}
