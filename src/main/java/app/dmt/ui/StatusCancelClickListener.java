package app.dmt.ui;

import android.view.View;

import b.b.a.i_2;

/** Cancel on the number screen's dialogs: closes the dialog. */
public class StatusCancelClickListener implements View.OnClickListener {
    public final SenderNumberFragment fragment;
    public final i_2 dialog;

    public StatusCancelClickListener(SenderNumberFragment fragment, i_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
