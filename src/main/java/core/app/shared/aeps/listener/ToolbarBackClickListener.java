package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** The complaint form's back arrow: leaves the form. */
public final class ToolbarBackClickListener implements View.OnClickListener {
    final RaiseComplaintActivity activity;

    public ToolbarBackClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
