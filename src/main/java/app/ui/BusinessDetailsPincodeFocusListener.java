package app.ui;

import android.view.View;

import core.util.AppUtils;

import in.lorvitor.app.R;

public class BusinessDetailsPincodeFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment owner;

    public BusinessDetailsPincodeFocusListener(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Uses the owner's isPincodeSelected flag as it stands. The field's text is not re-checked
        // here when focus leaves.
        if (!hasFocus) {
            if (this.owner.isPincodeSelected) {
                this.owner.pinCodeLayout.setError(null);
            } else {
                AppUtils.setLayoutError(this.owner.context, R.string.valid_pincode_msg, this.owner.pinCodeLayout);
            }
        }
    }
}
