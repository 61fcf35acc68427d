package app.feature.module.payment.listener;

import android.view.View;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** The complaint form's toolbar back arrow, and its Dismiss button: close the form. */
public class BackClickListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public BackClickListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
