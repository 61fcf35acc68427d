package app.ui;

import android.view.View;

import app.util.EmailValidator;
import common.util.AppUtils;

import in.lorvitor.app.R;

public class PersonalDetailsEmailFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment owner;

    public PersonalDetailsEmailFocusListener(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checked on focus loss with surrounding spaces trimmed. Only a valid address clears the
        // error and calls fetchEmailDetails, so every blur with a valid email fetches again.
        if (!hasFocus) {
            boolean isValidMail = EmailValidator.isValidEmail(
                    owner.emailEdt.getText().toString().trim());
            if (isValidMail) {
                owner.emailLayout.setError(null);
                AddressFragment.fetchEmailDetails(this.owner);
            } else {
                AppUtils.setError(owner.context, R.string.Please_enter_valid_email_id, owner.emailLayout);
            }
        }
    }
}
