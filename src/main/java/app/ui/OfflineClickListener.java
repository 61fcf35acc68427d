package app.ui;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

/**
 * The offline card of the LIC payment form (OnlineClickListener the online one): checks the card,
 * as the form checks the offline card at the start, then chooses its payment mode, which unchecks
 * the other card.
 */
public class OfflineClickListener implements View.OnClickListener {
    public final LicHomeFragment fragment;
    /** 0 offline, 1 online, as LicHomeFragment.setPaymentMode takes it. */
    public final int mode;

    public OfflineClickListener(LicHomeFragment fragment) {
        this(fragment, 0);
    }

    protected OfflineClickListener(LicHomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        MaterialCardView card = mode == 0 ? fragment.offlineCard : fragment.onlineCard;
        if (!card.isChecked()) {
            card.toggle();
        }
        fragment.setPaymentMode(mode);
    }
}
