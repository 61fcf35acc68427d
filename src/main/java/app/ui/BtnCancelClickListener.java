package app.ui;

import android.view.View;

/** Closes one of the home's dialogs (purchase, KYC, mATM choice, NSDL bank). */
public class BtnCancelClickListener implements View.OnClickListener {
    public final b.b.a.i_2 dialog;

    public BtnCancelClickListener(b.b.a.i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
