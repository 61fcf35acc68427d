package app.ui;

import android.view.View;

/** The Top-up Card button of a card found: shows the top-up form, alone among the card's panels. */
public class TopUpCardClickListener implements View.OnClickListener {
    public final ActivateFragment owner;

    public TopUpCardClickListener(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        show(owner, owner.topUpLayout);
    }

    /** Shows section and hides the card's other panels (top-up, status update, history, PIN reset, balance). */
    static void show(ActivateFragment owner, View section) {
        for (View panel : new View[]{owner.topUpLayout, owner.updateStatusLayout, owner.cardHistoryLayout,
                owner.historyRecyclerView, owner.resetPinLayout, owner.balanceMsgLayout}) {
            panel.setVisibility(panel == section ? View.VISIBLE : View.GONE);
        }
    }
}
