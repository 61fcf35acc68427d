/*
 * Click handler that switches the dashboard's secondary quick-action row to the group of the first
 * banking item. It reads and replaces lists, the adapter and the title held on the
 * DashboardFragment it was given, so it must run on the main thread after those views and lists
 * exist.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.SecondaryQuickActionAdapter;
import app.main.core.model.CardItem;

public class CardSwitchClick implements View.OnClickListener {
    public final DashboardFragment screen;

    public CardSwitchClick(DashboardFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Object> filteredQuickActions = new ArrayList<>();
        filteredQuickActions.clear();
        // This local holds screen.utilityItems, not screen.bankingItems, so the list handed to
        // applyPinnedGroup is the same one cleared two steps later.
        ArrayList<Object> bankingItems = screen.utilityItems;
        if(screen.bankingItems.size() != 0 && screen.utilityItems.size() != 0) {
            String bankingTitle = ((CardItem) screen.bankingItems.get(0)).group;
            DashboardFragment.applyPinnedGroup(screen, bankingItems);
            screen.utilityItems.clear();
            screen.utilityItems = screen.filterQuickActions(bankingTitle);
            screen.utilityAdapter = new SecondaryQuickActionAdapter(screen.context, screen.utilityItems);
            screen.utilityRecycler.setAdapter(screen.utilityAdapter);
            screen.utilityAdapter.notifyDataSetChanged();
            screen.utilityTitle.setText(((CardItem)screen.utilityItems.get(0)).group);
        } else {
            Toast.makeText(screen.context, screen.getText(R.string.dashboard_cardview_swich_issue), Toast.LENGTH_SHORT).show();
        }
    }
}
