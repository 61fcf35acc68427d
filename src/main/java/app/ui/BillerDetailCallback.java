package app.ui;

import android.app.ProgressDialog;

import app.aeps.util.JsonParser;
import app.model.Biller;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Answer of the biller detail request made when a biller is chosen on the biller sheet: the biller
 * and its input fields go to the bill form's biller handler, which builds the form for it.
 */
public class BillerDetailCallback implements ResponseCallback {
    public final app.aeps.report.BillPaymentFragment fragment;
    public final ProgressDialog dialog;

    public BillerDetailCallback(BillPaymentFragment fragment, ProgressDialog dialog) {
        this.fragment = (app.aeps.report.BillPaymentFragment) fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        if (!ResponseParser.isSuccess(response)) {
            fragment.showSnackbar(ResponseParser.getMessage(response));
            return;
        }
        fragment.billerSelector.onBillerSelected(ResponseParser.object(response, Biller.class), JsonParser.parseBillerInputs(response));
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        fragment.showSnackbar(message);
    }
}
