/*
 * Validates the Aadhaar field of EkycActivity when it loses focus. On focus gain nothing happens;
 * on focus loss the aadhaarError message is set on tilAadhaar, or cleared, depending on whether
 * the entry with every '-' removed has length 12.
 */
package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.EkycActivity;

import java.util.Objects;

import app.util.AppUtils;

public final class AadhaarFocusListener implements android.view.View.OnFocusChangeListener {
    public final EkycActivity activity;

    public AadhaarFocusListener(EkycActivity ekycActivity) {
        this.activity = ekycActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        final EkycActivity ekycActivity = activity;
        Objects.requireNonNull(ekycActivity);
        // Gaining focus leaves any earlier error in place, so the message changes only when the
        // user leaves the field.
        if (z) {
            return;
        }
        if (AppUtils.lengthAfterReplace(ekycActivity.etAadhaar, "-", "") == 12) {
            ekycActivity.tilAadhaar.setError(null);
        } else {
            ekycActivity.tilAadhaar.setError(ekycActivity.getText(R.string.aadhaarError));
        }
    }
}
