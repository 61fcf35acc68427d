package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** The complaint type field's end icon: opens the same list as the field. */
public final class ComplaintTypeEndIconClickListener implements View.OnClickListener {
    final RaiseComplaintActivity activity;

    public ComplaintTypeEndIconClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ComplaintTypeClickListener(activity).onClick(v);
    }
}
