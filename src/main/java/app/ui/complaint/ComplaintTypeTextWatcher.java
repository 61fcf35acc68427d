package app.ui.complaint;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/**
 * A field of the complaint form (the complaint type here; the others extend it): its error goes once
 * something is entered, or when the field is entered.
 */
public class ComplaintTypeTextWatcher implements TextWatcher, View.OnFocusChangeListener {
    public final TextInputLayout layout;

    public ComplaintTypeTextWatcher(RaiseComplaintScreen screen) {
        this(screen.complaintTypeLayout);
    }

    ComplaintTypeTextWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) layout.setError(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) layout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
