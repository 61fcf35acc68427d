package app.ui;

import android.app.Dialog;
import android.view.View;

import in.lorvitor.app.R;

/** Okay on the beneficiary the OTP check named: closes the dialog and shows the sheet's Deposit button. */
public class BeneficiaryConfirmListener implements View.OnClickListener {

    public final CashDepositOtpFragment sheet;
    public final Dialog dialog;

    public BeneficiaryConfirmListener(CashDepositOtpFragment sheet, Dialog dialog) {
        this.sheet = sheet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        sheet.getView().findViewById(R.id.flDeposit).setVisibility(View.VISIBLE);
    }
}
