package app.ui;

import android.view.View;

/** The clear button of the online-seller form's bank: empties the bank and IFSC for a new search. */
public class ClearBankClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;

    public ClearBankClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearBankButton.setVisibility(View.GONE);
        fragment.shopBankField.getText().clear();
        fragment.ifscField.getText().clear();
    }
}
