package core.app.shared.aeps.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AepsBank;
import app.util.ItemClickSupport;

import in.lorvitor.app.aeps.activity.BankListActivity;

/** A tapped bank goes back to the AEPS form as bank_id and bank_name. */
public final class BankItemClickListener implements ItemClickSupport.OnItemClickListener {
    final BankListActivity activity;

    public BankItemClickListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        AepsBank bank = activity.adapter.filteredBanks.get(position);
        Intent result = new Intent();
        result.putExtra("bank_id", bank.id);
        result.putExtra("bank_name", bank.name);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
