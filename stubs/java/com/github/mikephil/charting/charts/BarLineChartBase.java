/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

/**
 * A chart with a value axis. Values are scaled between the axis bounds, or between 0 and the
 * largest value where no bound was set.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Share (0 to 1) of the value axis that y takes. */
    protected float escala(DataSet<?> serie, float y) {
        float minimo = axisLeft.isAxisMinimumCustom() ? axisLeft.getAxisMinimum() : 0;
        float maximo = axisLeft.isAxisMaximumCustom() ? axisLeft.getAxisMaximum() : 0;
        if (!axisLeft.isAxisMaximumCustom()) {
            for (int i = 0; i < serie.getEntryCount(); i++) {
                maximo = Math.max(maximo, serie.getEntryForIndex(i).getY());
            }
        }
        return maximo <= minimo ? 0 : Math.max(0, Math.min(1, (y - minimo) / (maximo - minimo)));
    }
}
