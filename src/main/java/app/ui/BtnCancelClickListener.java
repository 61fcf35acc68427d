package app.ui;

import android.view.View;

/** Closes one of the home's dialogs (purchase, KYC, mATM choice, NSDL bank). */
public class BtnCancelClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public BtnCancelClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
