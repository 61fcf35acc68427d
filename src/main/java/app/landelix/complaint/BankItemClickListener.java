package app.landelix.complaint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AepsBank;
import app.util.ItemClickSupport;

import in.lorvitor.app.landelix.activity.BankListActivity;

/** A tapped bank goes back to the Aadhaar Pay form as bank_id and bank_name. */
public final class BankItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final BankListActivity activity;

    public BankItemClickListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        AepsBank bank = activity.adapter.filteredBanks.get(position);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bank_id", bank.id).putExtra("bank_name", bank.name));
        activity.finish();
    }
}
