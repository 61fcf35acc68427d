// Stand-in for MPAndroidChart's DataSet (see com.github.mikephil.charting.charts.Chart): a labelled
// list of entries and how its values show; a = its colours.
package com.github.mikephil.charting.data;

import c.g.d.a.e.h_2;
import c.g.d.a.h.b.d_2;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class DataSet implements d_2 {
    public final List<? extends h_2> entries;
    public final String label;
    public ArrayList<Integer> a = new ArrayList<>();
    public ValueFormatter formatter;
    public int valueTextColor;
    public float valueTextSize;
    public boolean drawValues = true;

    public DataSet(List<? extends h_2> entries, String label) {
        this.entries = entries == null ? new ArrayList<h_2>() : entries;
        this.label = label;
    }

    /** setValueTextSize */
    public void F0(float size) {
        valueTextSize = size;
    }

    @Override
    public void v(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void e0(int color) {
        valueTextColor = color;
    }

    @Override
    public void i0(boolean draw) {
        drawValues = draw;
    }
}
