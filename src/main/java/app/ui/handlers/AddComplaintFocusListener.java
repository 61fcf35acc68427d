/*
 * Validates the complaint-type field when it loses focus. A non-blank entry clears the field's
 * error, and a blank one sets a message that depends on the static isService flag.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

public final class AddComplaintFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss is handled. Gaining focus leaves any error shown until the field is left
        // again.
        if (!hasFocus) {
            if (!AddComplaintActivity.complaintTypeInput.getText().toString().trim().isEmpty()) {
                Log.e(AddComplaintActivity.TAG, "Comments are necessary.");
                activity.complaintTypeLayout.setError(null);
            } else {
                // isService picks the service prompt over the complaint-type prompt for a blank
                // entry.
                if (AddComplaintActivity.isService) {
                    activity.complaintTypeLayout.setError(
                            activity.context.getResources().getString(R.string.Please_enter_service)
                    );
                } else {
                    activity.complaintTypeLayout.setError(
                            activity.context.getResources().getString(R.string.Please_enter_complaint_Type)
                    );
                }
            }
        }
    }

    /**
     * Screen whose complaintTypeLayout receives the error and whose context supplies the strings.
     */
    public final AddComplaintActivity activity;

    public AddComplaintFocusListener(AddComplaintActivity activity) {
        this.activity = activity;
    }
}
