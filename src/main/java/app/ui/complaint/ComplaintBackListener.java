package app.ui.complaint;

import android.app.Activity;

/** A screen's back arrow (and the complaint form's Dismiss): the screen closes, as app.ui.handlers.DismissClickListener does. */
public class ComplaintBackListener extends app.ui.handlers.DismissClickListener {

    public ComplaintBackListener(Activity screen) {
        super(screen);
    }
}
