package app.ui;

import android.view.View;

/** The receivable card of the khata home: makes it the chosen tab and lists its first ten accounts (the query "top10") again, as the payable card does. */
public class ReceivableCardClickListener implements View.OnClickListener {
    public final KhataHomeFragment owner;

    public ReceivableCardClickListener(KhataHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.selectReceivableTab();
        owner.onSearch("top10");
    }
}
