package app.ui;

import android.widget.CompoundButton;

/**
 * "Business address is my permanent address": checking it copies the permanent address and its pincode
 * choice into the business address and business pincode.
 */
public class AddressCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AddressFragment owner;

    public AddressCheckListener(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.addressEdt.setText(owner.addressIdEdt.getText());
            owner.businessPinCodeEdt.setText(owner.pinCodeEdt.getText());
            owner.pendingPincode = owner.pincodeId;
            owner.isPanValid = owner.isPinSelected;
        }
    }
}
