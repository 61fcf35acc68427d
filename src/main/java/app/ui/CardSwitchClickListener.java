/*
 * Switches the dashboard's secondary quick-action list to the group of the first banking item. It
 * works only through DashboardFragment's shared fields. If either list is empty, it shows a toast
 * and stops. Otherwise it passes the current insurance list to applyPinnedGroup, then swaps in a
 * filtered list, a fresh adapter and a new title.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.SecondaryQuickActionAdapter;
import app.main.core.model.CardItem;

public class CardSwitchClickListener implements View.OnClickListener {

    public final DashboardFragment cardFragment;

    public CardSwitchClickListener(DashboardFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<CardItem> tempList = new ArrayList<>();
        tempList.clear();

        // tempList1 is the same list object as insuranceItems, not a copy. applyPinnedGroup must
        // therefore run before the clear below, or it would receive an empty list.
        ArrayList<Object> tempList1 = cardFragment.insuranceItems;

        if (cardFragment.bankingItems.size() == 0 || cardFragment.insuranceItems.size() == 0) {
            Toast.makeText(
                    cardFragment.context,
                    cardFragment.getText(R.string.dashboard_cardview_swich_issue),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        CardItem bankingItem = (CardItem) cardFragment.bankingItems.get(0);
        String cardType = bankingItem.group;

        DashboardFragment.applyPinnedGroup(cardFragment, tempList1);

        cardFragment.insuranceItems.clear();
        cardFragment.insuranceItems = cardFragment.filterQuickActions(cardType);
        // A new adapter is needed because insuranceItems now names a different list, while the old
        // adapter still holds the cleared one.
        cardFragment.insuranceAdapter = new SecondaryQuickActionAdapter(
                cardFragment.context,
                cardFragment.insuranceItems
        );
        cardFragment.insuranceRecycler.setAdapter(cardFragment.insuranceAdapter);
        cardFragment.insuranceAdapter.notifyDataSetChanged();

        CardItem firstInsuranceItem = (CardItem) cardFragment.insuranceItems.get(0);
        cardFragment.insuranceTitle.setText(firstInsuranceItem.group);
    }
}
