package app.ui;

import android.view.View;
import android.widget.EditText;

import in.lorvitor.app.R;

/** Leaving the card expiry field: an expiry not written as MM/YY with a month 01-12 is marked. */
public class ExpiryFocusListener implements View.OnFocusChangeListener {
    public static final ExpiryFocusListener INSTANCE = new ExpiryFocusListener();

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText field = (EditText) view;
        if (!hasFocus) {
            field.setError(field.getText().toString().matches("(0[1-9]|1[0-2])/\\d{2}") ? null
                    : field.getContext().getString(R.string.enter_valid_Expiry_msg));
        }
    }
}
