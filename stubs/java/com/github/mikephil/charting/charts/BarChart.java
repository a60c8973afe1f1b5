/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

/**
 * Vertical bars, one per entry, in the colours of the data set, with the x labels below.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dibujar(Canvas canvas, BarData data) {
        BarDataSet serie = data.getDataSetByIndex(0);
        int n = serie.getEntryCount();
        float ancho = getWidth() / (float) Math.max(n, 1), alto = getHeight() - 30;
        for (int i = 0; i < n; i++) {
            pincel.setColor(serie.getColor(i));
            float y = escala(serie, serie.getEntryForIndex(i).getY());
            canvas.drawRect(i * ancho + 4, alto * (1 - y), (i + 1) * ancho - 4, alto, pincel);
            canvas.drawText(etiqueta(i), i * ancho + 4, getHeight() - 4, pincel);
        }
    }
}
