package app.ui;

import android.view.View;

import app.model.PincodeItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The post offices found for the pincode of the personal details: the popup lists those of the pincode typed. */
public class BusinessPincodeCallback implements ResponseCallback {
    public final AddressFragment owner;
    public final String pincode;

    public BusinessPincodeCallback(AddressFragment owner, String pincode) {
        this.owner = owner;
        this.pincode = pincode;
    }

    @Override
    public void onSuccess(String response) {
        owner.pincodeProgress.setVisibility(View.GONE);
        if (!ResponseParser.isSuccess(response)) return;
        owner.pincodeList = ResponseParser.list(response, PincodeItem.class);
        AddressFragment.showPincodeList(owner);
    }

    @Override
    public void onError(String error) {
        owner.pincodeProgress.setVisibility(View.GONE);
        owner.pinCodeLayout.setError(error);
    }
}
