/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

/**
 * Horizontal bars, one per entry, each followed by its value as the data set formats it.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dibujar(Canvas canvas, BarData data) {
        BarDataSet serie = data.getDataSetByIndex(0);
        int n = serie.getEntryCount();
        float alto = getHeight() / (float) Math.max(n, 1);
        for (int i = 0; i < n; i++) {
            float valor = serie.getEntryForIndex(i).getY();
            float largo = getWidth() * 0.7f * escala(serie, valor);
            pincel.setColor(serie.getColor(i));
            canvas.drawRect(0, i * alto + 4, largo, (i + 1) * alto - 4, pincel);
            String texto = serie.getValueFormatter() == null ? String.valueOf(valor) : serie.getValueFormatter().getFormattedValue(valor);
            canvas.drawText(etiqueta(i) + " " + texto, largo + 4, (i + 0.5f) * alto, pincel);
        }
    }
}
