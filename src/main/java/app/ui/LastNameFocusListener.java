/*
 * Validates the last-name field when it loses focus; gaining focus does nothing. A filled field
 * clears the error on its layout, and an empty one sets the please-enter-last-name error there.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class LastNameFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment fragment;

    public LastNameFocusListener(AddressFragment addressFragment) {
        this.fragment = addressFragment;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (!z) {
            // The error is set on lastNameLayout, not on the edit text, so it has to be cleared
            // there as well.
            if (!AppUtils.isEmpty(this.fragment.lastNameEdt)) {
                this.fragment.lastNameLayout.setError(null);
                return;
            }
            AddressFragment addressFragment = this.fragment;
            Context context = addressFragment.context;
            TextInputLayout textInputLayout = addressFragment.lastNameLayout;
            AppUtils.setLayoutError(context, R.string.Please_enter_last_name, textInputLayout);
        }
    }
}
