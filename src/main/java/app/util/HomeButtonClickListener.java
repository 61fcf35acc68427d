package app.util;

import android.view.View;

/** The back button of the loader dialog: closes it. */
public class HomeButtonClickListener implements View.OnClickListener {

    private final ProgressDialogHelper helper;

    public HomeButtonClickListener(ProgressDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.dialog != null) {
            helper.dialog.dismiss();
        }
    }
}
