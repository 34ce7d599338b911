// Stand-in for the FitChart library (com.txusballesteros.widgets), which no reachable registry serves: one
// value of the chart, in percent of the full circle, and its colour.
package com.txusballesteros.widgets;

public class FitChartValue {
    final float value;
    final int color;

    public FitChartValue(float value, int color) {
        this.value = value;
        this.color = color;
    }
}
