package app.dmt.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Okay on the beneficiary form's service-charge dialog: registers the beneficiary and sends. */
public class ServiceChargeOkListener implements View.OnClickListener {
    public final BeneficiaryRegistrationFragment fragment;
    public final AlertDialog dialog;

    public ServiceChargeOkListener(BeneficiaryRegistrationFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.registerBeneficiary(true);
    }
}
