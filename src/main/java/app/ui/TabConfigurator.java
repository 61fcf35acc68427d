/*
 * Gives each tab of the PlanBottomSheet tab layout a custom TextView, inflated from row_tab_layout
 * and labelled with the name of the tabs entry at the same position.
 */
package app.ui;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final PlanBottomSheet fragment;

    public TabConfigurator(PlanBottomSheet f) {
        this.fragment = f;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        AppUtils.logConcatInt("onConfigureTab: ", position, PlanBottomSheet.TAG);
        // The view is inflated with no parent, so the layout_ attributes of row_tab_layout's root
        // are not applied.
        TextView view = (TextView) LayoutInflater.from(fragment.context).inflate(R.layout.row_tab_layout, null);
        // The position indexes tabs directly, so tabs must hold an entry for every position that
        // the mediator configures.
        String str1 = fragment.tabs.get(position).name;
        view.setText(str1);
        tab.setCustomView(view);
    }
}
