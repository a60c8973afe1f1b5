/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * One slice per entry, sized by its share of the total, in the colours of the data set.
 */
public class PieChart extends Chart<PieData> {

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dibujar(Canvas canvas, PieData data) {
        PieDataSet serie = data.getDataSetByIndex(0);
        float total = 0;
        for (int i = 0; i < serie.getEntryCount(); i++) {
            total += serie.getEntryForIndex(i).getValue();
        }
        float lado = Math.min(getWidth(), getHeight()), inicio = 0;
        RectF caja = new RectF(0, 0, lado, lado);
        for (int i = 0; total > 0 && i < serie.getEntryCount(); i++) {
            float barrido = 360 * serie.getEntryForIndex(i).getValue() / total;
            pincel.setColor(serie.getColor(i));
            canvas.drawArc(caja, inicio, barrido, true, pincel);
            inicio += barrido;
        }
    }
}
