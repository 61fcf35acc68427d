package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import in.lorvitor.app.activity.KhataDashboard;

/**
 * The OK of a khata form's success dialog: closes it and leaves the form for the khata list, which the host
 * shows again (a new account) or which is under the entry screen that closes (a new entry).
 */
public class StatusDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public StatusDialogDismissListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (context instanceof KhataDashboard) {
            ((KhataDashboard) context).showHome();
        } else {
            ((Activity) context).finish();
        }
    }
}
