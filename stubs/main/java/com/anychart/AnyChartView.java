/* Stand-in: AnyChart-Android's chart view (a WebView running anychart.js) is not served. This plain
   view takes the chart QRCollectionReport builds: setChart keeps the chart and the JavaScript that
   was written for it (k.m().a(...) lines), so the chart's data can be read back; nothing is drawn. */
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.k;

public class AnyChartView extends FrameLayout {
    /** The view the chart's scripts are posted to (the WebView in the library). */
    public View b;
    public Object chart;
    public Object jsListener;
    public final ArrayList<String> script = new ArrayList<>();

    public AnyChartView(Context context) {
        super(context);
        b = this;
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = this;
    }

    public void setChart(Object chart) {
        this.chart = chart;
        script.clear();
        script.addAll(k.m().takeLines());
    }

    public Object getJsListener() {
        return jsListener;
    }
}
