// Stand-in: c.g.d.a.e.f_2 is MPAndroidChart's ChartData: i = its data sets; b(set) takes a set's
// values into the data's y range (the code adds the set to i itself).
package c.g.d.a.e;

import com.github.mikephil.charting.data.DataSet;
import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final List<Object> i = new ArrayList<>();
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;

    public void b(DataSet set) {
        for (h_2 entry : set.entries) {
            yMin = Math.min(yMin, entry.y);
            yMax = Math.max(yMax, entry.y);
        }
    }
}
