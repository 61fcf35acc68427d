/*
 * On click, takes the group of the first banking card and rebuilds the secondary quick-action list
 * for that group with filterQuickActions. It then installs a new adapter on savingAllRecycler and
 * sets the section title from the first rebuilt item.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.adapter.SecondaryQuickActionAdapter;
import app.main.core.model.CardItem;
import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Rebuilds the card list for the first banking item's title and refreshes the
 * adapter; shows a toast when either list is empty.
 */
public class PlanSwitchClickListener implements View.OnClickListener {

    public final DashboardFragment planSwitcher;

    public PlanSwitchClickListener(DashboardFragment planSwitcher) {
        this.planSwitcher = planSwitcher;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Object> mItems = new ArrayList<>();
        mItems.clear();
        DashboardFragment p = planSwitcher;
        // items refers to the same list as savingAllItems, so applyPinnedGroup must run before the
        // clear below empties it.
        ArrayList<Object> items = p.savingAllItems;
        if (p.bankingItems.size() == 0 || p.savingAllItems.size() == 0) {
            Toast.makeText(p.context, p.getText(R.string.dashboard_cardview_swich_issue), Toast.LENGTH_SHORT).show();
        } else {
            String strBankItems = ((CardItem) p.bankingItems.get(0)).group;

            DashboardFragment.applyPinnedGroup(p, items);
            p.savingAllItems.clear();
            // The field is replaced with a new list, so the old list, now cleared, is dropped.
            p.savingAllItems = p.filterQuickActions(strBankItems);
            p.savingAllAdapter = new SecondaryQuickActionAdapter(p.context, p.savingAllItems);
            p.savingAllRecycler.setAdapter(p.savingAllAdapter);

            p.savingAllAdapter.notifyDataSetChanged();

            p.savingAllTitle.setText(((CardItem) p.savingAllItems.get(0)).group);
        }
    }
}
