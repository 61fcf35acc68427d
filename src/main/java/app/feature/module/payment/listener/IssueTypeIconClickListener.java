package app.feature.module.payment.listener;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** The issue's end icon opens the same picker as the field. */
public class IssueTypeIconClickListener extends IssueTypeClickListener {
    public IssueTypeIconClickListener(RaiseComplaintScreen screen) {
        super(screen);
    }
}
