// Stand-in: c.g.d.a.f.f_2 is MPAndroidChart's IndexAxisValueFormatter: label n for value n.
package c.g.d.a.f;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class f_2 extends ValueFormatter {
    private final List<String> labels;

    public f_2(List<String> labels) {
        this.labels = labels == null ? new ArrayList<>() : labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
