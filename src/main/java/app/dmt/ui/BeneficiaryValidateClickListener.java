/*
 * Handles a tap on the beneficiary validate button for BeneficiaryRegistrationFragment, reading
 * the fragment's public views and fields directly. Once the fragment's own validateInputs passes,
 * it swaps the button label for the progress bar. It builds a JSON body from the sender mobile
 * number, account number and IFSC code. It then passes that body to ApiClient with a bearer-token
 * header, and the reply goes to a ValidateBeneficiaryCallback holding the same fragment. Nothing
 * in this class restores the button or hides the progress bar.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

import app.util.ApiClient;
import app.util.SessionManager;

public class BeneficiaryValidateClickListener implements View.OnClickListener {

  public final BeneficiaryRegistrationFragment beneficiaryFragment;

  public BeneficiaryValidateClickListener(BeneficiaryRegistrationFragment fragment) {
    beneficiaryFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // When validateInputs returns false the tap is ignored here: no request is built and the
    // button is left as it was.
    if (beneficiaryFragment.validateInputs()) {
      String validateRequest = "";
      // Clearing the label and disabling the button while the spinner shows stops a second tap
      // from sending a duplicate request while this one is pending.
      beneficiaryFragment.validateButton.setText("");
      beneficiaryFragment.validateProgressBar.setVisibility(View.VISIBLE);
      beneficiaryFragment.validateButton.setEnabled(false);

      try {
        // The new instance is not kept; only its constructor runs, with the host context, before
        // the static getToken call below.
        new SessionManager(beneficiaryFragment.hostContext);
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());

        HashMap<String, String> params = new HashMap<>();
        String accountNumber = beneficiaryFragment.accountNoEdit.getText().toString().trim();
        String ifscCode = beneficiaryFragment.ifscEdit.getText().toString().trim();
        String senderMobile = beneficiaryFragment.mobileNo;
        try {
          JSONObject object = new JSONObject();
          object.put("sender_mobile_number", senderMobile);
          object.put("beneficiary_account_number", accountNumber);
          object.put("beneficiary_ifsc_code", ifscCode);
          validateRequest = object.toString();
        } catch (Exception e) {
          e.printStackTrace();
        }

        String mURL = "https://portal.moneytransfer.example/api/remittance/validate-beneficiary";
        Log.e(beneficiaryFragment.logTag, "mURL: " + mURL);
        ApiClient.request(beneficiaryFragment.hostContext, mURL, 1, validateRequest, params, mHeaders,
            new ValidateBeneficiaryCallback(beneficiaryFragment));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
