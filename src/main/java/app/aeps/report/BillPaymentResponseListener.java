package app.aeps.report;

import app.aeps.util.JsonParser;
import app.util.ResponseCallback;

/** Answer of a payment made on the form (a biller whose bills are not fetched): the form is cleared and the receipt shown. */
public class BillPaymentResponseListener implements ResponseCallback {
    public final BillPaymentFragment fragment;

    public BillPaymentResponseListener(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        BillFetchResponseListener.ready(fragment);
        if (!JsonParser.isSuccess(response)) {
            fragment.showSnackbar(JsonParser.getErrorMessage(response));
            return;
        }
        fragment.clearFields();
        fragment.fetchTransactionList(JsonParser.parseResultData(response));
    }

    @Override
    public void onError(String message) {
        BillFetchResponseListener.ready(fragment);
        fragment.showSnackbar(message);
    }
}
