package app.ui;

import android.view.View;
import android.widget.Toast;

import app.adapter.SecondaryQuickActionAdapter;
import app.main.core.model.CardItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Rebuilds the quick-action card from the title of the first banking item.
 */
public class ShoppingCardSwitchClickListener implements View.OnClickListener {

    public final DashboardFragment fragment;

    public ShoppingCardSwitchClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Object> bankingItemsUpdated = new ArrayList<>();
        bankingItemsUpdated.clear();
        // This is the same list object, not a copy, so the clear() below empties it too.
        // applyPinnedGroup therefore has to run before that clear.
        ArrayList<Object> leftItemsUpdated = fragment.shoppingCardItems;
        // Both lists are read at index 0, so neither may be empty.
        if(fragment.bankingItems.size() != 0 && fragment.shoppingCardItems.size() != 0) {
            // The title is taken before applyPinnedGroup runs.
            String left_title = ((CardItem) fragment.bankingItems.get(0)).group;
            DashboardFragment.applyPinnedGroup(fragment, leftItemsUpdated);
            fragment.shoppingCardItems.clear();
            fragment.shoppingCardItems = fragment.filterQuickActions(left_title);
            // A new adapter is needed because shoppingCardItems now points to a different list.
            fragment.shoppingCardAdapter = new SecondaryQuickActionAdapter(fragment.context, fragment.shoppingCardItems);
            fragment.shoppingCardRecycler.setAdapter(fragment.shoppingCardAdapter);
            fragment.shoppingCardAdapter.notifyDataSetChanged();
            // Throws if filterQuickActions returned an empty list.
            fragment.shoppingCardTitle.setText(((CardItem) fragment.shoppingCardItems.get(0)).group);
        }else {
            Toast.makeText(fragment.context, fragment.getText(R.string.dashboard_cardview_swich_issue), Toast.LENGTH_SHORT).show();
        }
    }


}
