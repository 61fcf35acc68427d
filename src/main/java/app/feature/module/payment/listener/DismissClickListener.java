package app.feature.module.payment.listener;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Dismiss on the complaint form closes it, as the back arrow does. */
public class DismissClickListener extends BackClickListener {
    public DismissClickListener(RaiseComplaintScreen screen) {
        super(screen);
    }
}
