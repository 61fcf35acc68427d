package app.ui;

import android.view.View;

import app.common.AppUtils;

/** The receivable card of the khata home: makes it the chosen tab and lists its first ten accounts again, as the payable card does. */
public class ReceivableCardClickListener implements View.OnClickListener {
    public final KhataHomeFragment owner;

    public ReceivableCardClickListener(KhataHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectReceivableTab();
        owner.shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.getView(owner.shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.query = "top10";
                KhataHomeFragment.loadKhataList(owner, owner.query, KhataHomeFragment.listType);
            }
        }, 400);
    }
}
