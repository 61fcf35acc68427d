package app.ui;

import android.widget.EditText;

import java.util.ArrayList;

import app.model.PincodeModel;

/** As {@link PinLookupCallback}, for the nominee's pin code field: the areas go to pincodeList and its popup. */
public class SavingAccountPinCodeCallback extends PinLookupCallback {

    public SavingAccountPinCodeCallback(AccountFragment fragment) {
        super(fragment);
    }

    @Override
    EditText field() {
        return fragment.nomineePinCodeEdit;
    }

    @Override
    void show(ArrayList<PincodeModel> areas) {
        fragment.pincodeList = areas;
        AccountFragment.showPincodePopup(fragment);
    }
}
