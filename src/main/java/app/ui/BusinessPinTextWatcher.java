package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.HashMap;

import app.config.ApiUrls;
import app.model.PincodeItem;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * The business pincode of the personal details: a typed change takes back the pincode chosen; six digits
 * look up the post offices of the pincode and list them in the business popup. A change made while the
 * popup is open (or by the "same address" box) is a choice already made.
 */
public class BusinessPinTextWatcher implements TextWatcher, ResponseCallback {
    public final AddressFragment owner;

    public BusinessPinTextWatcher(AddressFragment owner) {
        this.owner = owner;
    }

    private boolean chosen() {
        return owner.addressCheckBox.isChecked() || owner.businessPincodePopup != null && owner.businessPincodePopup.isShowing();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (chosen()) return;
        owner.isPanValid = false;
        owner.pendingPincode = null;
        owner.businessPinCodeLayout.setEndIconDrawable(null);
        owner.businessPinCodeLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pincode = s.toString().trim();
        if (chosen() || !pincode.matches("\\d{6}")) return;
        owner.businessPincodeProgress.setVisibility(View.VISIBLE);
        ApiClient.sendRequest(owner.context, ApiUrls.pincodeSearchUrl + pincode.substring(0, 5), 0, "", new HashMap<>(),
                new HashMap<>(), this);
    }

    @Override
    public void onSuccess(String response) {
        owner.businessPincodeProgress.setVisibility(View.GONE);
        if (!ResponseParser.isSuccess(response)) return;
        owner.businessPincodeList = ResponseParser.list(response, PincodeItem.class);
        AddressFragment.showBusinessPincodeList(owner);
    }

    @Override
    public void onError(String error) {
        owner.businessPincodeProgress.setVisibility(View.GONE);
        owner.businessPinCodeLayout.setError(error);
    }
}
