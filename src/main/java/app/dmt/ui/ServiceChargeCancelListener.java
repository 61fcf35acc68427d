package app.dmt.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.dmt.R;

/** Cancel on the service-charge dialog: nothing is sent, the form is usable again. */
public class ServiceChargeCancelListener implements View.OnClickListener {
    public MoneyTransferFragment transfer;
    public BeneficiaryRegistrationFragment registration;
    public final AlertDialog dialog;

    public ServiceChargeCancelListener(MoneyTransferFragment fragment, AlertDialog dialog) {
        this.transfer = fragment;
        this.dialog = dialog;
    }

    public ServiceChargeCancelListener(BeneficiaryRegistrationFragment fragment, AlertDialog dialog) {
        this.registration = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (transfer != null) {
            transfer.progressBar.setVisibility(View.GONE);
            transfer.sendButton.setText(R.string.Send);
            transfer.sendButton.setEnabled(true);
        } else {
            registration.progressBar.setVisibility(View.GONE);
            registration.submitButton.setText(R.string.Submit);
            registration.submitButton.setEnabled(true);
        }
    }
}
