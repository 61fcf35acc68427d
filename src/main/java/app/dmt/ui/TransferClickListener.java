/*
 * Handles the submit tap on the beneficiary form. It runs the host's own validation, then an
 * account-holder name check and a mobile check, and for option id 1 an amount range check. Once
 * all of them pass, it locks the button and shows progress. For option 1 it then asks for the
 * service charge on the entered amount, answered by ServiceChargeCallback; for any other option it
 * calls the host's beneficiary registration directly. The choice is stored in the host's
 * isTransferStep flag, which is set here before the branch that reads it.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.dmt.R;

import app.util.AppUtils;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.dmt.util.IfscPattern;
import app.util.SessionManager;

import java.util.HashMap;

public class TransferClickListener implements View.OnClickListener {

    public final BeneficiaryRegistrationFragment host;

    public TransferClickListener(BeneficiaryRegistrationFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        boolean result = host.validateInputs();
        if (result) {
            // Holder names shorter than five characters are rejected; e.g. "Abcd", at four
            // characters, fails.
            if (AppUtils.textLength(host.holderNameEdit) < 5) {
                host.showSnackbar(host.hostContext.getResources().getString(R.string.Please_enter_valid_Account_Holder_Name));
                result = false;
            } else if (!IfscPattern.isValidMobile(host.mobileEdit.getText().toString().trim())) {
                host.showSnackbar(host.hostContext.getResources().getString(R.string.mobileError));
                result = false;
            } else {
                // Only option id 1 carries an amount, so other options skip the amount checks.
                if (host.selectedOption.id == 1) {
                    if (AppUtils.isFieldEmpty(host.amountEdit)) {
                        DialogUtils.showMessage(host.hostContext, host.hostContext.getResources().getString(R.string.Error), host.hostContext.getResources().getString(R.string.Please_enter_amount), 0);
                        result = false;
                    } else {
                        double amount;
                        try {
                            amount = Double.parseDouble(host.amountEdit.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // A parse failure becomes NaN so the range test below rejects it,
                            // since every comparison with NaN is false.
                            amount = Double.NaN;
                        }
                        // This accepts 100 up to availBalance inclusive; with availBalance 500,
                        // "99", "600" and "abc" are all rejected, while "100" and "500" pass.
                        if (!(amount >= 100) || !(amount <= host.availBalance)) {
                            DialogUtils.showMessage(host.hostContext, host.hostContext.getResources().getString(R.string.Error), host.hostContext.getResources().getString(R.string.Transfer_amount_limit) + host.availBalance, 0);
                            result = false;
                        }
                    }
                }
            }
        }
        if (result) {
            host.submitButton.setText("");
            host.progressBar.setVisibility(View.VISIBLE);
            host.submitButton.setEnabled(false);
            host.dmtRepository.showProgress(host.getActivity());
            host.dmtRepository.setMessage(host.hostContext.getResources().getString(R.string.Processing_dot_dot));
            if (host.selectedOption.id == 1) {
                host.isTransferStep = true;
            } else {
                host.isTransferStep = false;
            }
            if (host.isTransferStep) {
                try {
                    new SessionManager(host.hostContext);
                    HashMap<String, String> headers = new HashMap<>();
                    String mAuthToken = "Bearer " + SessionManager.getToken();
                    headers.put("Authorization", mAuthToken);
                    HashMap<String, String> params = new HashMap<>();
                    String mAmount = host.amountEdit.getText().toString().trim();
                    // spaces in the channel name are encoded for the URL path
                    String mURL = "https://portal.example/api/remittance/get-service-charge/" + host.channel.name.replaceAll("\\s", "%20") + "/" + mAmount;
                    Log.e(host.logTag, "mURL: " + mURL);
                    ApiClient.makeRequest(host.hostContext, mURL, 0, "", params, headers, new ServiceChargeCallback(host));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Non-transfer options register directly, passing the host's isChecking flag.
                host.registerBeneficiary(host.isChecking);
            }
        }
    }
}
