package core.app.shared.aeps.listener;

import android.view.View;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Entering the complaint type field clears its error. */
public final class ComplaintTypeFocusListener implements View.OnFocusChangeListener {
    final RaiseComplaintActivity activity;

    public ComplaintTypeFocusListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) activity.complaintTypeLayout.setError(null);
    }
}
