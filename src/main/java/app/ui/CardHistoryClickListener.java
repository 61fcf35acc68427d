package app.ui;

import android.view.View;

/** The Card History button of a card found: shows the history's date range form alone. */
public class CardHistoryClickListener implements View.OnClickListener {
    public final ActivateFragment owner;

    public CardHistoryClickListener(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TopUpCardClickListener.show(owner, owner.cardHistoryLayout);
    }
}
