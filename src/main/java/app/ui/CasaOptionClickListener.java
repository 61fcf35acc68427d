/*
 * When clicked, sets the owning ActivateFragment's paymentMode text to the casa string and then
 * dismisses its cardDetails, so the choice is written before it closes.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class CasaOptionClickListener implements View.OnClickListener {
    public final ActivateFragment dialogFragment;

    public CasaOptionClickListener(ActivateFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        ActivateFragment owner = this.dialogFragment;
        owner.paymentMode.setText(owner.context.getString(R.string.casa));
        this.dialogFragment.cardDetails.dismiss();
    }
}
