package app.feature.module.dmt.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickSupport;
import in.lorvitor.app.dmt.activity.BankListScreen;

/** A tapped bank is handed back to the beneficiary form as "SelBank". */
public class BankClickListener implements ItemClickSupport.OnItemClickListener {
    public final BankListScreen screen;

    public BankClickListener(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        Intent intent = new Intent();
        intent.putExtra("SelBank", screen.adapter.shown.get(position));
        screen.setResult(Activity.RESULT_OK, intent);
        screen.finish();
    }
}
