package core.app.shared.aeps.listener;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Typing in the complaint type field clears its error. */
public final class ComplaintTypeTextWatcher implements TextWatcher {
    final RaiseComplaintActivity activity;

    public ComplaintTypeTextWatcher(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.complaintTypeLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
