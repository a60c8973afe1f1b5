/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app's grafica controllers call, written from those calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * A View that keeps the data and the x axis given to it and draws them plainly.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private T data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        pincel.setTextSize(24);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** The x axis label of entry i, or "" without a formatter. */
    protected String etiqueta(int i) {
        return xAxis.getValueFormatter() == null ? "" : xAxis.getValueFormatter().getFormattedValue(i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null && data.getDataSetCount() > 0) {
            dibujar(canvas, data);
        }
    }

    protected abstract void dibujar(Canvas canvas, T data);
}
