// Stand-in: c.g.d.a.h.b.d_2 is MPAndroidChart's IDataSet: v = setValueFormatter,
// e0 = setValueTextColor, i0 = setDrawValues.
package c.g.d.a.h.b;

import com.github.mikephil.charting.formatter.ValueFormatter;

public interface d_2 {
    void v(ValueFormatter formatter);

    void e0(int color);

    void i0(boolean draw);
}
