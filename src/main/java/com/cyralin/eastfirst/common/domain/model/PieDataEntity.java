package com.cyralin.eastfirst.common.domain.model;

/**
 * A slice of a pie chart: its name, its value, its colour, and the share of the pie it is drawn
 * with (which the chart may widen so a small slice still shows).
 */
public class PieDataEntity {
    private final String name;
    private final float valueNum;
    private final int color;
    private float pieChartValue;

    public PieDataEntity(String name, float valueNum, int color) {
        this.name = name;
        this.valueNum = valueNum;
        this.color = color;
        this.pieChartValue = valueNum;
    }

    public String getName() {
        return name;
    }

    public float getValueNum() {
        return valueNum;
    }

    public int getColor() {
        return color;
    }

    public float getPieChartValue() {
        return pieChartValue;
    }

    public void setPieChartValue(float pieChartValue) {
        this.pieChartValue = pieChartValue;
    }
}
