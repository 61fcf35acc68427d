/*
 * Watches the nominee pincode field of AccountFragment. Every edit clears the previously resolved
 * pincode value, the end icon and the error. After an edit, an empty field dismisses the pincode
 * popup. Exactly five characters that pass EmailValidator.isValidPincode send a lookup whose reply
 * goes to SavingAccountPinCodeCallback. Any other non-empty valid text reopens the popup when the
 * owner already holds pincode results.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import app.common.UiHelpers;
import app.network.NetworkUtils;

import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;

import app.config.ApiUrls;

import in.lorvitor.app.R;

import java.util.HashMap;

public class LookupTextWatcher implements TextWatcher {
  public final AccountFragment owner;

  public LookupTextWatcher(AccountFragment owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String searchString = s.toString();

    // Clearing this here means a value resolved for an earlier entry never survives an edit.
    owner.nomineePinCodeValue = "";

    owner.nomineePinCodeLayout.setEndIconDrawable(null);
    owner.nomineePinCodeLayout.setError(null);
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (UiHelpers.isEmpty(owner.nomineePinCodeEdit)) {
      // TextWatcher callbacks already run on the UI thread, so runOnUiThread runs each of these
      // blocks at once instead of posting it.
      owner.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Stuff that updates the UI
          if (owner.pincodePopup != null)
            owner.pincodePopup.dismiss();
        }
      });
    } else if (UiHelpers.textLength(owner.nomineePinCodeEdit) == 5) {
      // When five digit zipcode was entered, check if it is valid!
      if (EmailValidator.isValidPincode(owner.nomineePinCodeEdit.getText().toString().trim())) {
        // The five-character branch is tested before the popup branch. At five characters a lookup
        // is sent even when results are already held; at four or six characters with held results,
        // the popup is shown instead.
        owner.getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            String s = owner.nomineePinCodeEdit.getText().toString();

            try {

              new SessionManager(owner.getActivity());

              // Add the Authorization header to the request
              HashMap<String, String> headers = new HashMap<>();

              headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

              // create a map of parameters to send with the request
              HashMap<String, String> params = new HashMap<String, String>();

              String mRequestBody = "";

              // The field text is appended to PINCODE_URL as it stands, and the request goes out
              // with an empty body and no parameters.
              String mURL = ApiUrls.PINCODE_URL + s;

              Log.e(AccountFragment.TAG, "mURL: " + mURL);

              if (NetworkUtils.isNetworkAvailable(owner.context)) {
                // make the request using the ApiClient
                ApiClient.sendRequest(owner.getActivity(), mURL, 0, mRequestBody, params, headers, new SavingAccountPinCodeCallback(owner));
              } else {
                Context context = owner.context;
                // Offline, only a toast is shown and no request is sent.
                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
              }

            } catch (Exception e) {

              e.printStackTrace();

              // A failure while building or sending the request marks the field with a generic
              // error instead of propagating.
              UiHelpers.setEditTextError(owner.context, R.string.something_wrong, owner.nomineePinCodeEdit);

            }
          }
        });
      }
    } else if (!UiHelpers.isEmpty(owner.nomineePinCodeEdit) && owner.pincodeList.size() > 0) {
      if (EmailValidator.isValidPincode(owner.nomineePinCodeEdit.getText().toString().trim())) {
        owner.getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Stuff that updates the UI
            AccountFragment.showPincodePopup(owner);
          }
        });
      }
    }
  }
}
