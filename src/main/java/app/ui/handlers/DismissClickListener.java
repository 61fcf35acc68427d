package app.ui.handlers;

import android.app.Activity;

import app.ui.complaint.ComplaintBackListener;

/** Dismiss on the complaint form, or its toolbar's back arrow (ToolbarNavigationListener): leaves the form, as {@link ComplaintBackListener}. */
public class DismissClickListener extends ComplaintBackListener {
    public DismissClickListener(Activity activity) {
        super(activity);
    }
}
