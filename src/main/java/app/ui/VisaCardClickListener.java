package app.ui;

import android.view.View;

/** The Visa card of the credit-card bill form: checks it and styles it as the chosen network. */
public class VisaCardClickListener implements View.OnClickListener {
    public final CardFragment owner;

    public VisaCardClickListener(CardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.visaCard.isChecked()) {
            owner.visaCard.toggle();
            owner.selectCardType(0);
        }
    }
}
