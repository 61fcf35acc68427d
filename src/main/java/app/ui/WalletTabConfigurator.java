/*
 * Gives each tab that a TabLayoutMediator creates a custom view, with title and icon taken from
 * the fragment's tabTitles and tabIcons lists at the tab's position. Both lists need at least as
 * many entries as there are tabs, otherwise get throws for the extra positions.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.common.CommonUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;
import in.lorvitor.app.fragment.WalletTopupFragment;

public class WalletTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final WalletTopupFragment fragment;

    public WalletTabConfigurator(WalletTopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        CommonUtils.logInt("onConfigureTab: ", position, fragment.logTag);

        // The view is inflated with a null parent, so its root layout parameters are not applied
        // at inflation time.
        View customLayout = LayoutInflater.from(fragment.appContext).inflate(R.layout.wallet_custom_tab, null);
        MaterialTextView tabTitle = customLayout.findViewById(R.id.tvTitle);
        ImageView tabIcon = customLayout.findViewById(R.id.imgTabIcon);

        tabTitle.setText(fragment.tabTitles.get(position));
        // tabIcons entries are passed as drawable resource ids to setImageResource.
        tabIcon.setImageResource(fragment.tabIcons.get(position));

        // Attach the custom view to the tab and refresh it
        tab.setCustomView(customLayout);
    }

}
