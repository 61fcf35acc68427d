package app.aeps.main;

import android.view.View;

import common.app.core.util.AppUtils;

/** Enables the AEPS form's button again after a tap (the one AppUtils.setButtonEnabled disabled last). */
public final class ButtonEnableRunnable implements Runnable {
    final View.OnClickListener owner;

    public ButtonEnableRunnable(View.OnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.setButtonEnabled(AppUtils.lastDisabled, true);
    }
}
