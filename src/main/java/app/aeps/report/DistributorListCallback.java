package app.aeps.report;

import app.aeps.model.Distributor;
import app.aeps.util.ResponseListener;
import app.util.ResponseParser;

/** Answer of the LPG distributor list. */
public class DistributorListCallback implements ResponseListener {
    public final BillPaymentFragment fragment;

    public DistributorListCallback(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) fragment.distributors = ResponseParser.list(response, Distributor.class);
    }
}
