package app.aeps.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** OK of the AEPS form's alert: closes it. */
public final class AlertOkListener implements View.OnClickListener {
    final AlertDialog dialog;

    public AlertOkListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
