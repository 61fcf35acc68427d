package core.app.shared.aeps.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/** Clears the error of a complaint form field when the agent types in it or enters it. */
public class FieldErrorClearer implements TextWatcher, View.OnFocusChangeListener {
    final TextInputLayout layout;

    public FieldErrorClearer(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        layout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) layout.setError(null);
    }
}
