/*
 * When the invite code field loses focus, its length is checked and an error is set or cleared on
 * its input layout.
 */
package app.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import common.AppUtils;

import in.lorvitor.app.R;

public class InviteCodeFocusListener implements View.OnFocusChangeListener {

    public final MobileRegistrationFragment owner;

    public InviteCodeFocusListener(MobileRegistrationFragment registrationFragment) {
        owner = registrationFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // An empty field is accepted because the code is optional here; 1 to 5 characters, for
            // example "abc", set the error, and 6 or more clear it.
            if (AppUtils.textLength(owner.inviteCodeEdit) < 6 && AppUtils.textLength(owner.inviteCodeEdit) != 0) {
                TextInputLayout inviteCodeLayout = owner.inviteCodeLayout;
                AppUtils.setErrorText(owner.context, R.string.Please_enter_valid_invite_code, inviteCodeLayout);
            } else {
                owner.inviteCodeLayout.setError(null);
            }
        }
    }
}
