/*
 * Gives each tab of the user deal sheet a custom label inflated from row_tab_layout. The label
 * text is taken from the screen's tabTitles at the tab's position, for use with a
 * TabLayoutMediator.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.UserDealSheetScreen;

public class UserDealTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final UserDealSheetScreen screen;

    public UserDealTabConfigurator(UserDealSheetScreen screen){
        this.screen = screen;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        app.common.CommonUtils.logInt("onConfigureTab: ", position, screen.logTag);
        TextView tabLabel = (TextView) LayoutInflater.from(screen.appContext)
                .inflate(R.layout.row_tab_layout, null);
        // tabTitles must have an entry for every position the mediator configures, or get throws.
        tabLabel.setText(screen.tabTitles.get(position));
        tab.setCustomView(tabLabel);
    }
}
