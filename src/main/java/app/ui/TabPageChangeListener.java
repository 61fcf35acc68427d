/*
 * Keeps the PlanBottomSheet tab labels in step with the ViewPager2 page. On each page selection it
 * walks every tab, giving the selected one poppins_semibold and the rest poppins_regular. The
 * scroll callbacks do nothing.
 */
package app.ui;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

public class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final PlanBottomSheet fragment;

    public TabPageChangeListener(PlanBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < this.fragment.tabLayout.getTabCount(); i++) {
            // Each tab must have a custom view that is a MaterialTextView. A missing custom view
            // makes setTypeface throw NullPointerException, and another view type throws
            // ClassCastException.
            TextView textView = (MaterialTextView) this.fragment.tabLayout.getTabAt(i).getCustomView();
            if (i == position) {
                textView.setTypeface(ResourcesCompat.getFont(this.fragment.context, R.font.poppins_semibold));
            } else {
                textView.setTypeface(ResourcesCompat.getFont(this.fragment.context, R.font.poppins_regular));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
