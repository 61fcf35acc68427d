package app.ui;

import com.google.android.material.textfield.TextInputEditText;

import app.model.BillerItemListener;

/** Writes the option chosen in a picker's sheet into the picker field of the cash collection form. */
public class VerifyFieldSelectionHandler implements BillerItemListener {
    public final BillerFormFragment fragment;
    public final TextInputEditText field;

    public VerifyFieldSelectionHandler(BillerFormFragment fragment, TextInputEditText field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onItemSelected(String item) {
        field.setText(item);
        field.setError(null);
    }
}
