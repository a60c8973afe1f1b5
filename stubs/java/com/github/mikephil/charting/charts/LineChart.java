/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A line through the entries, filled below where the data set asks for it, with the limit lines
 * of the value axis across.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dibujar(Canvas canvas, LineData data) {
        LineDataSet serie = data.getDataSetByIndex(0);
        int n = serie.getEntryCount();
        float paso = getWidth() / (float) Math.max(n - 1, 1), alto = getHeight();
        Path linea = new Path();
        for (int i = 0; i < n; i++) {
            float y = alto * (1 - escala(serie, serie.getEntryForIndex(i).getY()));
            if (i == 0) {
                linea.moveTo(0, y);
            } else {
                linea.lineTo(i * paso, y);
            }
        }
        pincel.setColor(serie.getColor(0));
        pincel.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linea, pincel);
        if (serie.isDrawFilledEnabled() && n > 0) {
            linea.lineTo((n - 1) * paso, alto);
            linea.lineTo(0, alto);
            pincel.setStyle(Paint.Style.FILL);
            pincel.setAlpha(80);
            canvas.drawPath(linea, pincel);
        }
        pincel.setAlpha(255);
        for (LimitLine limite : getAxisLeft().getLimitLines()) {
            float y = alto * (1 - escala(serie, limite.getLimit()));
            canvas.drawLine(0, y, getWidth(), y, pincel);
            canvas.drawText(limite.getLabel(), 4, y - 4, pincel);
        }
    }
}
