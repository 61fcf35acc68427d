package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** Dismiss on the complaint form closes it, as the back arrow does. */
public class DismissClickListener extends ComplaintBackListener {
    public DismissClickListener(RaiseComplaintScreen screen) {
        super(screen);
    }
}
