package app.dmt.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.dmt.R;

/**
 * The money-transfer screens' shared progress/message dialog: a spinner while a request runs, then
 * the result text with an Okay button once enableDismiss(true) is called.
 */
public class DmtRepository {
    public static DmtRepository instance;

    public final StatusDialog dialog = new StatusDialog();
    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shows the spinner on the given activity. */
    public void showProgress(Activity activity) {
        this.activity = activity;
        dialog.open(activity, true);
    }

    /** Shows the spinner with a message on the activity set before. */
    public void showProgress(String message) {
        dialog.open(activity, true);
        setMessage(message);
    }

    /** Shows the dialog without its spinner; cancelable as given. */
    public void showDialog(Context context, boolean cancelable) {
        dialog.open(context, false);
        dialog.alert.setCancelable(cancelable);
    }

    public void setMessage(String message) {
        if (dialog.message != null) dialog.message.setText(message);
    }

    public void enableDismiss(boolean enable) {
        if (dialog.okay == null) return;
        dialog.progress.setVisibility(enable ? android.view.View.GONE : android.view.View.VISIBLE);
        dialog.okay.setVisibility(enable ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** The dialog itself; dismiss() is harmless when it is not showing. */
    public static class StatusDialog {
        public AlertDialog alert;
        public ProgressBar progress;
        public TextView message;
        public Button okay;
        Context owner;

        void open(Context context, boolean busy) {
            if (alert == null || owner != context) {
                owner = context;
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER);
                box.setPadding(48, 48, 48, 48);
                progress = new ProgressBar(context);
                message = new TextView(context);
                message.setGravity(Gravity.CENTER);
                okay = new Button(context);
                okay.setText(R.string.Okay);
                box.addView(progress);
                box.addView(message);
                box.addView(okay);
                alert = new AlertDialog.Builder(context).setView(box).setCancelable(false).create();
                okay.setOnClickListener(v -> alert.dismiss());
            }
            message.setText("");
            progress.setVisibility(busy ? android.view.View.VISIBLE : android.view.View.GONE);
            okay.setVisibility(busy ? android.view.View.GONE : android.view.View.VISIBLE);
            if (!alert.isShowing()) alert.show();
        }

        public void dismiss() {
            if (alert != null && alert.isShowing()) alert.dismiss();
        }

        public boolean isShowing() {
            return alert != null && alert.isShowing();
        }
    }
}
