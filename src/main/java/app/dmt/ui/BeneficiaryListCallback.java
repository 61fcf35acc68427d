package app.dmt.ui;

import android.view.View;

import app.dmt.data.ResponseParser;
import app.dmt.model.Beneficiary;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** "Send more": finds the beneficiary among the sender's, then checks the sender on the next channel. */
public class BeneficiaryListCallback implements ResponseCallback {
    public final SenderRegistrationFragment fragment;

    public BeneficiaryListCallback(SenderRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            for (Beneficiary b : ResponseParser.parseBeneficiaries(response)) {
                if (b.id.equals(fragment.beneficiaryId)) fragment.beneficiary = b;
            }
            if (fragment.beneficiary != null) {
                SenderRegistrationFragment.checkSenderRegistered(fragment);
                return;
            }
        }
        onError(fragment.context.getString(R.string.No_Data_Found));
    }

    @Override
    public void onError(String error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.progressText.setText(error);
    }
}
