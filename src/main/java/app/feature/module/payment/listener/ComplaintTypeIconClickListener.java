package app.feature.module.payment.listener;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** The complaint type's end icon opens the same picker as the field. */
public class ComplaintTypeIconClickListener extends ComplaintTypeClickListener {
    public ComplaintTypeIconClickListener(RaiseComplaintScreen screen) {
        super(screen);
    }
}
