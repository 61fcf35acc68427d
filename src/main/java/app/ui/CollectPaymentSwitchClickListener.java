package app.ui;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.adapter.SecondaryQuickActionAdapter;

import app.main.core.model.CardItem;

import java.util.ArrayList;

public class CollectPaymentSwitchClickListener implements View.OnClickListener{

    public final DashboardFragment host;

    public CollectPaymentSwitchClickListener(DashboardFragment host){
        this.host=host;
    }

    @Override
    public void onClick(View v) {

        ArrayList<CardItem> temporaryItems = new ArrayList<>();
        temporaryItems.clear();
        // This is the same list object, not a copy. clear() below empties what applyPinnedGroup
        // received unless that method copied the items.
        ArrayList<Object> bankingTemporaryItems = host.collectPaymentItems;

        // Both lists must be non-empty to switch; otherwise a toast is shown and nothing changes.
        if (host.bankingItems.size()==0 || host.collectPaymentItems.size()==0) {
            Toast.makeText(host.context, host.getText(R.string.dashboard_cardview_swich_issue), Toast.LENGTH_SHORT).show();

        } else{

            String categoryName = ((CardItem) host.bankingItems.get(0)).group;

            DashboardFragment.applyPinnedGroup(host, bankingTemporaryItems);

            host.collectPaymentItems.clear();

            host.collectPaymentItems = host.filterQuickActions(categoryName);

            host.collectPaymentAdapter = new SecondaryQuickActionAdapter(host.context, host.collectPaymentItems);
            host.collectPaymentRecycler.setAdapter(host.collectPaymentAdapter);
            host.collectPaymentAdapter.notifyDataSetChanged();
            // filterQuickActions must return at least one item, or get(0) throws.
            host.collectPaymentTitle.setText(((CardItem) host.collectPaymentItems.get(0)).group);

        }
    }
}
