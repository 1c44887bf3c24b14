/*
 * Stand-in for PieChart of PhilJay's MPAndroidChart, which no registry serves. The app only
 * declares a field of this type and calls nothing on it.
 */
package com.github.mikephil.charting.charts;

/**
 * Not a View, unlike MPAndroidChart's PieChart.
 */
public class PieChart {
}
