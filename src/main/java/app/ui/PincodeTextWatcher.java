package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.HashMap;

import app.config.ApiUrls;
import app.model.PincodeItem;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * The pincode field of the sign-up and of the business details: a typed change takes back the pincode
 * chosen; six digits look up the post offices of the pincode (searched by its first five digits) and list
 * those of the pincode in the popup. A change made while the popup is open is the popup's choice.
 */
public class PincodeTextWatcher implements TextWatcher, ResponseCallback {
    public final MobileRegistrationFragment signUp;
    public final BusinessDetailsFragment business;

    public PincodeTextWatcher(MobileRegistrationFragment owner) {
        this.signUp = owner;
        this.business = null;
    }

    public PincodeTextWatcher(BusinessDetailsFragment owner) {
        this.signUp = null;
        this.business = owner;
    }

    private boolean choosing() {
        ListPopupWindow popup = signUp != null ? signUp.pincodePopup : business.pincodePopup;
        return popup != null && popup.isShowing();
    }

    private ProgressBar progress() {
        return signUp != null ? signUp.pincodeProgress : business.pinCodeProgress;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (choosing()) return;
        if (signUp != null) {
            signUp.pincodeValid = false;
            signUp.pendingInviteCode = null;
            signUp.pincodeLayout.setEndIconDrawable(null);
        } else {
            business.isPincodeSelected = false;
            business.pincodeId = null;
            business.pinCodeLayout.setEndIconDrawable(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pincode = s.toString().trim();
        if (choosing() || !pincode.matches("\\d{6}")) return;
        progress().setVisibility(View.VISIBLE);
        ApiClient.sendRequest(signUp != null ? signUp.context : business.context, ApiUrls.pincodeSearchUrl + pincode.substring(0, 5),
                0, "", new HashMap<>(), new HashMap<>(), this);
    }

    /** The post offices found: the popup lists those of the pincode typed. */
    @Override
    public void onSuccess(String response) {
        progress().setVisibility(View.GONE);
        if (!ResponseParser.isSuccess(response)) return;
        if (signUp != null) {
            signUp.pincodeList = ResponseParser.list(response, PincodeItem.class);
            MobileRegistrationFragment.showPincodePopup(signUp);
        } else {
            business.pinCodeEntries = ResponseParser.list(response, PincodeItem.class);
            BusinessDetailsFragment.showPincodePopup(business);
        }
    }

    @Override
    public void onError(String error) {
        progress().setVisibility(View.GONE);
        (signUp != null ? signUp.pincodeLayout : business.pinCodeLayout).setError(error);
    }
}
