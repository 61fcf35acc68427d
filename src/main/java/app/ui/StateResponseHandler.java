package app.ui;

import app.model.IncomeRange;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The customer income ranges the form offers (its income sheet lists them). */
public class StateResponseHandler implements ResponseCallback {
    public final AccountFragment fragment;

    public StateResponseHandler(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.addressList = ResponseParser.list(response, IncomeRange.class);
    }
}
