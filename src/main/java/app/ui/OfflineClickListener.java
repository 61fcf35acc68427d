package app.ui;

import android.view.View;

/**
 * The offline card of the LIC payment form: checks the card (as the form checks the offline card
 * at the start), then chooses offline payment, which unchecks the other card.
 */
public class OfflineClickListener implements View.OnClickListener {
    public final LicHomeFragment fragment;

    public OfflineClickListener(LicHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.offlineCard.isChecked()) {
            fragment.offlineCard.toggle();
        }
        fragment.setPaymentMode(0);
    }
}
