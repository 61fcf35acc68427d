/*
 * Checks the address field, then the pincode field, and shows a field error on the first one that
 * fails. Only when both pass does it clear and disable the host's buy button, show its progress
 * view, copy the trimmed values into static fields on ServiceDetailsFragment and call
 * submitPurchase with the stored flag.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import app.util.AppUtils;

/**
 * Validates the address and pincode fields before the host keeps them and submits the purchase (paid with coins when forceFlag).
 */
public final class PincodeSubmitClick implements View.OnClickListener {
    public final ServiceDetailsFragment host;

    public final EditText addressInput;

    public final EditText pincodeInput;

    /**
     * Passed unchanged to host.submitPurchase.
     */
    public final boolean forceFlag;

    public final TextInputLayout pincodeLayout;

    public final TextInputLayout addressLayout;

    @Override
    public final void onClick(View view) {
        // Emptiness is tested on trimmed text, so an address made only of spaces is rejected with
        // valid_Address.
        if (!addressInput.getText().toString().trim().isEmpty()) {
            if (!pincodeInput.getText().toString().trim().isEmpty()) {
                // An empty pincode and one where getTextLength is 5 or less get the same valid_pincode_msg.
                if (AppUtils.getTextLength(pincodeInput) > 5) {
                    // The button is cleared and disabled before submitting, so further taps fire
                    // no clicks while it stays disabled.
                    host.buyNowButton.setText("");
                    host.buyNowButton.setEnabled(false);
                    host.addressProgress.setVisibility(View.VISIBLE);
                    // Both values are stored in static fields before submitPurchase is called, so
                    // they are already set when it runs.
                    ServiceDetailsFragment.savedAddress = addressInput.getText().toString().trim();
                    ServiceDetailsFragment.savedPincode = pincodeInput.getText().toString().trim();
                    host.submitPurchase(forceFlag);
                } else {
                    AppUtils.showFieldError(host.context, R.string.valid_pincode_msg, pincodeLayout);
                }
            } else {
                AppUtils.showFieldError(host.context, R.string.valid_pincode_msg, pincodeLayout);
            }
        } else {
            AppUtils.showFieldError(host.context, R.string.valid_Address, addressLayout);
        }
    }

    public PincodeSubmitClick(ServiceDetailsFragment serviceDetailsFragment, EditText addressEdit, EditText pincodeEdit, boolean force, TextInputLayout pincodeInputLayout, TextInputLayout addressInputLayout) {
        host = serviceDetailsFragment;
        addressInput = addressEdit;
        pincodeInput = pincodeEdit;
        forceFlag = force;
        pincodeLayout = pincodeInputLayout;
        addressLayout = addressInputLayout;
    }
}
