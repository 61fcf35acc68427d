package app.feature.module.payment.listener;

import android.view.View;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Entering the complaint type field opens its picker. */
public class ComplaintTypeFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeFocusListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) new ComplaintTypeClickListener(screen).onClick(v);
    }
}
