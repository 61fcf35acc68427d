/*
 * Swaps the dashboard's secondary quick-action card, working directly on DashboardFragment's
 * public fields. The first banking item's group becomes the category. The current registration
 * list goes to applyPinnedGroup, and the list is then replaced by filterQuickActions(category)
 * under a new adapter. The card title comes from the first new item, so that result must not be
 * empty.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.main.core.model.CardItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class SwitchCardClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public SwitchCardClickListener(DashboardFragment dashboardFragment) {
        fragment = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        new ArrayList<>().clear();
        // previousItems is the same list object that is cleared below, so applyPinnedGroup must
        // run before the clear.
        ArrayList<Object> previousItems = fragment.registrationItems;
        // With either list empty, only a toast appears and nothing changes.
        if (fragment.bankingItems.size() == 0 || fragment.registrationItems.size() == 0) {
            Toast.makeText(fragment.context, fragment.getText(R.string.dashboard_cardview_swich_issue), Toast.LENGTH_SHORT).show();
            return;
        }
        String category = ((CardItem) fragment.bankingItems.get(0)).group;
        DashboardFragment.applyPinnedGroup(fragment, previousItems);
        fragment.registrationItems.clear();
        fragment.registrationItems = fragment.filterQuickActions(category);
        fragment.registrationAdapter = new app.adapter.SecondaryQuickActionAdapter(fragment.context, fragment.registrationItems);
        fragment.registrationRecycler.setAdapter(fragment.registrationAdapter);
        fragment.registrationAdapter.notifyDataSetChanged();
        fragment.registrationTitle.setText(((CardItem) fragment.registrationItems.get(0)).group);
    }
}
