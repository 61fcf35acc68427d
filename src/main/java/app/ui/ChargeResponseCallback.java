package app.ui;

import app.model.Bank2;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * The net-banking banks with their gateway charges: the banks fill the form's bank list and the charges go on
 * to PaymentResponseListener, which picks the charge that applies.
 */
public class ChargeResponseCallback implements ResponseCallback {
    public final WalletNetBankingFragment fragment;

    public ChargeResponseCallback(WalletNetBankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) fragment.bankList = ResponseParser.list(response, Bank2.class);
        new PaymentResponseListener(fragment).onSuccess(response);
    }

    @Override
    public void onError(String message) {
        new PaymentResponseListener(fragment).onError(message);
    }
}
