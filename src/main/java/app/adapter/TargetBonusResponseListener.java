package app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResponseParser;

/** Fills the target bonus dialog: each slab's progress in one list, its terms in the other. */
public class TargetBonusResponseListener extends BannerResponseListener {
    public final DashboardBannerAdapter adapter;
    public final RecyclerView bonusList;
    public final RecyclerView termsList;

    public TargetBonusResponseListener(DashboardBannerAdapter adapter, Context context, RecyclerView bonusList, RecyclerView termsList) {
        super(context);
        this.adapter = adapter;
        this.bonusList = bonusList;
        this.termsList = termsList;
    }

    @Override
    void onAnswer(String response) {
        adapter.bonusItems.clear();
        adapter.bonusItems.addAll(ResponseParser.parseTargetBonus(response));
        adapter.dashboardHelper = new TargetBonusAdapter(context, adapter.bonusItems);
        adapter.joiningHelper = new BonusTermsAdapter(context, adapter.bonusItems);
        bonusList.setAdapter(adapter.dashboardHelper);
        termsList.setAdapter(adapter.joiningHelper);
    }
}
