package app.ui;

import android.view.View;

/**
 * The online card of the LIC payment form: checks the card (as the form checks the offline card
 * at the start), then chooses online payment, which unchecks the other card.
 */
public class OnlineClickListener implements View.OnClickListener {
    public final LicHomeFragment fragment;

    public OnlineClickListener(LicHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.onlineCard.isChecked()) {
            fragment.onlineCard.toggle();
        }
        fragment.setPaymentMode(1);
    }
}
