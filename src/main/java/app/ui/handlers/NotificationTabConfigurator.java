/*
 * Supplies TabLayoutMediator with a custom view for each tab. It inflates row_tab_layout, casts
 * the inflated root to TextView and sets the text to the screen's title at the tab's position.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.NotificationScreen;

public class NotificationTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final NotificationScreen screen;

    public NotificationTabConfigurator(NotificationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        AppUtils.logWithInt("onConfigureTab: ", position, this.screen.TAG);

        LayoutInflater inflater = LayoutInflater.from(this.screen.context);
        // Because no parent is passed, the layout's root layout params are not applied. The titles
        // list needs an entry for every position the mediator asks for.
        View view = inflater.inflate(R.layout.row_tab_layout, null);

        TextView textView = (TextView) view;
        textView.setText(this.screen.titles.get(position));

        tab.setCustomView(textView);
    }
}
