package app.feature.module.payment.listener;

import android.view.View;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Entering the issue field opens its picker. */
public class IssueTypeFocusListener implements View.OnFocusChangeListener {
    public final RaiseComplaintScreen screen;

    public IssueTypeFocusListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) new IssueTypeClickListener(screen).onClick(v);
    }
}
