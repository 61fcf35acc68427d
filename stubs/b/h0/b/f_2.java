// Stand-in: b.h0.b.f_2 is the obfuscated name of androidx.viewpager2.widget.MarginPageTransformer
// (a final class): hands on to the real one.
package b.h0.b;

import android.view.View;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class f_2 implements ViewPager2.PageTransformer {
    private final MarginPageTransformer transformer;

    public f_2(int marginPx) {
        transformer = new MarginPageTransformer(marginPx);
    }

    @Override
    public void transformPage(View page, float position) {
        transformer.transformPage(page, position);
    }
}
