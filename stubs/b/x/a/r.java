// Stand-in: b.x.a.r is the obfuscated name of androidx.recyclerview.widget.PagerSnapHelper;
// a(recyclerView) = attachToRecyclerView.
package b.x.a;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class r extends PagerSnapHelper {
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
