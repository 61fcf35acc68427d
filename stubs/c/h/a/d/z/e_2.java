// Stand-in: c.h.a.d.z.e_2 is the obfuscated name of
// com.google.android.material.tabs.TabLayoutMediator, e_2.b_2 of its TabConfigurationStrategy
// (a(tab, position) = onConfigureTab). a() = attach(), handed on to the real mediator.
package c.h.a.d.z;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class e_2 {
    public interface b_2 {
        void a(TabLayout.Tab tab, int position);
    }

    public final TabLayoutMediator mediator;

    public e_2(TabLayout tabLayout, ViewPager2 viewPager, b_2 strategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, strategy::a);
    }

    public void a() {
        mediator.attach();
    }
}
