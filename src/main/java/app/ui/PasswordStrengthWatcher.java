/*
 * Text watcher that rates the password on every change and shows the rating as a label and a
 * strength bar on MobileRegistrationFragment.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import app.util.PasswordStrength;

public class PasswordStrengthWatcher implements TextWatcher {
    public final MobileRegistrationFragment form;

    public PasswordStrengthWatcher(MobileRegistrationFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An earlier validation error on either password field disappears as soon as the password
        // changes.
        form.passwordLayout.setError(null);
        form.confirmPasswordLayout.setError(null);
        PasswordStrength strength = PasswordStrength.evaluate(s.toString());
        form.passwordStrengthText.setText(strength.msg);
        // Fill the strength bar according to the rated strength
        if (strength.msg == R.string.fair) {
            form.passwordProgress.setProgress(50);
        } else if (strength.msg == R.string.good) {
            form.passwordProgress.setProgress(75);
        } else if (strength.msg == R.string.strong) {
            form.passwordProgress.setProgress(100);
        } else if (strength.msg == R.string.weak) {
            form.passwordProgress.setProgress(25);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
