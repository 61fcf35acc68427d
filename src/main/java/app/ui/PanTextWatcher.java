/*
 * Watches the pin code field of AccountFragment and drives both the pin code lookup and the
 * nominee pin code popup. Each edit first clears nomineeRelationship and the field's end icon and
 * error. afterTextChanged then branches on the text. An empty field dismisses the popup. Exactly
 * five characters that pass EmailValidator.isValidPincode start a lookup request answered by
 * PinLookupCallback. Any other length shows the popup when the fragment's nominee list is
 * non-empty and the text is valid.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;

import core.net.NetworkUtils;
import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class PanTextWatcher implements TextWatcher {
    public final AccountFragment fragment;

    public PanTextWatcher(AccountFragment f){
        this.fragment = f;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Cleared on every change so that a value chosen for the old text is not kept.
        fragment.nomineeRelationship = "";
        fragment.pinCodeLayout.setEndIconDrawable(null);
        fragment.pinCodeLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(AppUtils.isEmpty(fragment.pinCodeEdit)){
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(fragment.nomineePincodePopup != null){
                        fragment.nomineePincodePopup.dismiss();
                    }
                }
            });
        }else if(AppUtils.getTextLength(fragment.pinCodeEdit) == 5) {
            // Length is checked before validity; for example "12345" passes the length test and is
            // sent only if isValidPincode accepts it.
            if(EmailValidator.isValidPincode(fragment.pinCodeEdit.getText().toString().trim())) {

                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String pinCode = fragment.pinCodeEdit.getText().toString();
                        try{
                            SessionManager session = new SessionManager(fragment.getActivity());
                            HashMap<String, String> reqParam = new HashMap<>();
                            // The bearer token goes into the reqParam map; reqHeader is left
                            // empty.
                            reqParam.put("Authorization", "Bearer " + SessionManager.getToken());

                            HashMap<String, String> reqHeader = new HashMap<>();

                            // The pin code is appended to the base URL as entered, without
                            // trimming.
                            String URL = ApiUrls.PINCODE_URL + pinCode;
                            Log.e(AccountFragment.TAG, "mURL: "+URL);
                            if(NetworkUtils.isConnected(fragment.context)){
                                ApiClient.sendRequest(fragment.getActivity(), URL, 0, "", reqHeader,reqParam, new PinLookupCallback(fragment));

                            }else{
                                Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                            // Any failure while building or sending the request marks the field
                            // with a generic error.
                            AppUtils.setEditError(fragment.context, R.string.something_wrong, fragment.pinCodeEdit);
                        }
                    }
                });

            }
        }else{
            if(!(AppUtils.isEmpty(fragment.pinCodeEdit))){
                // The popup is only offered when the fragment already holds nominee entries.
                if(!(fragment.nomineeList.size() <= 0)){
                    if(EmailValidator.isValidPincode(fragment.pinCodeEdit.getText().toString().trim())) {
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AccountFragment.showNomineePincodePopup(fragment);
                            }
                        });
                    }
                }
            }
        }
    }
}
