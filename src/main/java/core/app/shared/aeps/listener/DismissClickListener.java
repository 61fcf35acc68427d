package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** The complaint form's Dismiss button: leaves the form. */
public final class DismissClickListener implements View.OnClickListener {
    final RaiseComplaintActivity activity;

    public DismissClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
