// Stand-in for the FitChart library (com.txusballesteros.widgets), which no reachable registry serves: a ring
// chart that draws its values one after another, clockwise from the top, each as an arc of its own colour
// (100 is the full circle); what the values leave of the circle stays unpainted.
package com.txusballesteros.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FitChart extends View {
    private final List<FitChartValue> values = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setValues(Collection<FitChartValue> values) {
        this.values.clear();
        this.values.addAll(values);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float left = (getWidth() - size + stroke) / 2, top = (getHeight() - size + stroke) / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);
        float start = -90;
        for (FitChartValue value : values) {
            paint.setColor(value.color);
            canvas.drawArc(oval, start, value.value * 3.6f, false, paint);
            start += value.value * 3.6f;
        }
    }
}
