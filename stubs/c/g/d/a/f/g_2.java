// Stand-in: c.g.d.a.f.g_2 is MPAndroidChart's PercentFormatter: "12.5 %".
package c.g.d.a.f;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.text.DecimalFormat;

public class g_2 extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
