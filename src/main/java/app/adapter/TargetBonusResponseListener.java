package app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.utils.AppController;

/** Fills the target bonus dialog: each slab's progress in one list, its terms in the other. */
public class TargetBonusResponseListener implements ResponseCallback {
    public final DashboardBannerAdapter adapter;
    public final Context context;
    public final RecyclerView bonusList;
    public final RecyclerView termsList;

    public TargetBonusResponseListener(DashboardBannerAdapter adapter, Context context, RecyclerView bonusList, RecyclerView termsList) {
        this.adapter = adapter;
        this.context = context;
        this.bonusList = bonusList;
        this.termsList = termsList;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        adapter.bonusItems.clear();
        adapter.bonusItems.addAll(ResponseParser.parseTargetBonus(response));
        adapter.dashboardHelper = new TargetBonusAdapter(context, adapter.bonusItems);
        adapter.joiningHelper = new BonusTermsAdapter(context, adapter.bonusItems);
        bonusList.setAdapter(adapter.dashboardHelper);
        termsList.setAdapter(adapter.joiningHelper);
    }

    @Override
    public void onError(String error) {
        Log.e(AppController.TAG, "onErrorResponse: " + error);
        if (error != null) Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }
}
