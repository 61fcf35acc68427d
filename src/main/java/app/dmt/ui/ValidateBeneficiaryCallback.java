package app.dmt.ui;

import android.view.View;

import org.json.JSONObject;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** Answer of validate-beneficiary: fills in the account holder's name the bank reports. */
public class ValidateBeneficiaryCallback implements ResponseCallback {
    public final BeneficiaryRegistrationFragment fragment;

    public ValidateBeneficiaryCallback(BeneficiaryRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    private void restore() {
        fragment.validateProgressBar.setVisibility(View.GONE);
        fragment.validateButton.setText(R.string.Validate);
        fragment.validateButton.setEnabled(true);
    }

    @Override
    public void onSuccess(String response) {
        restore();
        try {
            if (ResponseParser.isSuccess(response)) {
                fragment.holderNameEdit.setText(new JSONObject(response).getJSONObject("data").getString("beneficiary_name"));
            } else {
                fragment.showSnackbar(ResponseParser.getErrorMessage(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        restore();
        fragment.showSnackbar(error);
    }
}
