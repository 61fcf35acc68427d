package app.aeps.main;

import android.view.View;

import in.lorvitor.app.aeps.R;

/** Checks the mobile number (10 digits from 6 to 9) when its field loses focus. */
public final class ContactFocusListener implements View.OnFocusChangeListener {
    final AepsMainFragment fragment;

    public ContactFocusListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String mobile = String.valueOf(fragment.contactEdit.getText()).trim();
        if (!hasFocus && !mobile.isEmpty() && !mobile.matches("^[6789]\\d{9}$")) {
            fragment.contactLayout.setError(fragment.getString(R.string.mobileError));
        }
    }
}
