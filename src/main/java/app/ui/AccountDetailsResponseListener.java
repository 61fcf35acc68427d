package app.ui;

import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The agent's account details: the wallet balance is what a withdrawal may take (shown as the limit). */
public class AccountDetailsResponseListener implements ResponseCallback {
    public final WalletAccountDetailsFragment fragment;

    public AccountDetailsResponseListener(WalletAccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        Double balance = ResponseParser.getBalance(response);
        if (ResponseParser.isSuccess(response) && balance != null) {
            fragment.chargeAmount = balance;
            fragment.userLimit.setText(Double.toString(balance));
        }
    }
}
