package app.ui.handlers;

import android.app.Activity;

/** The complaint form's back arrow: leaves the form, as Dismiss does. */
public final class ToolbarNavigationListener extends DismissClickListener {
    public ToolbarNavigationListener(Activity activity) {
        super(activity);
    }
}
