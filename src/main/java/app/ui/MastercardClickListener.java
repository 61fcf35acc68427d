package app.ui;

import android.view.View;

/** The Mastercard card of the credit-card bill form: checks it and styles it as the chosen network. */
public class MastercardClickListener implements View.OnClickListener {
    public final CardFragment owner;

    public MastercardClickListener(CardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.mastercardCard.isChecked()) {
            owner.mastercardCard.toggle();
            owner.selectCardType(1);
        }
    }
}
