// Stand-in: c.g.d.a.e.n is MPAndroidChart's PieDataSet.
package c.g.d.a.e;

import com.github.mikephil.charting.data.DataSet;
import java.util.List;

public class n extends DataSet {
    public n(List<? extends h_2> entries, String label) {
        super(entries, label);
    }
}
