package app.ui.handlers;

import android.app.Activity;
import android.view.View;

/** Dismiss on the complaint form, or its toolbar's back arrow (ToolbarNavigationListener): leaves the form. */
public class DismissClickListener implements View.OnClickListener {
    public final Activity activity;

    public DismissClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
