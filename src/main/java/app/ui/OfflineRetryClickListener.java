/*
 * On click, dismisses LicHomeFragment's progressHelper, reveals the offline notes view and writes
 * the offline label into the payment field.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class OfflineRetryClickListener implements View.OnClickListener {

    public final LicHomeFragment owner;

    public OfflineRetryClickListener(LicHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.progressHelper.dismiss();
        owner.offlineNotes.setVisibility(View.VISIBLE);
        owner.paymentEdit.setText(owner.context.getResources().getString(R.string.offline));
    }
}
