package app.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/** Okay on the complaint's status dialog: closes it and the form, handing the server's message back to the opener. */
public final class StatusDialogButtonListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final String message;

    public StatusDialogButtonListener(Activity activity, Dialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Message", message));
        activity.finish();
    }
}
