// Stand-in: b.h0.b.d_2 is the obfuscated name of androidx.viewpager2.widget.CompositePageTransformer
// (a final class); field a is its list of transformers, each applied in turn.
package b.h0.b;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;

public class d_2 implements ViewPager2.PageTransformer {
    /** mTransformers */
    public final List<ViewPager2.PageTransformer> a = new ArrayList<>();

    @Override
    public void transformPage(View page, float position) {
        for (ViewPager2.PageTransformer transformer : a) {
            transformer.transformPage(page, position);
        }
    }
}
