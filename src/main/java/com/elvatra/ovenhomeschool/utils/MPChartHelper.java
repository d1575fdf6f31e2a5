/*
 * Converts the numbers into the float list the chart's setData takes, and resolves the colour
 * resource to a colour value.
 */
package com.elvatra.ovenhomeschool.utils;

import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import java.util.ArrayList;

/**
 * 图表工具
 */
public class MPChartHelper {

    /**
     * 横向柱状图：labels 与 values 按下标一一对应，每项一根 colorRes 颜色的柱子
     */
    public static void setHorizontalBarChart(HorizontalBarChart chart, ArrayList<String> labels, ArrayList<? extends Number> values, int colorRes) {
        ArrayList<Float> data = new ArrayList<>();
        for (Number value : values) {
            // Null entries become 0, so the float list keeps the same indices as the labels.
            data.add(value == null ? 0f : value.floatValue());
        }
        chart.setData(labels, data, ContextCompat.getColor(chart.getContext(), colorRes));
    }
}
