package app.ui;

import android.view.View;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * The agent's services answer, asked for when a buy button is tapped. A purchase needs the agent's
 * KYC done (data.kycComplete), else the KYC notice shows; an item sent to the agent asks for the
 * delivery address first; else the purchase goes out, paid with coins or in rupees.
 */
public class ServiceListResponse implements ResponseCallback {

    public final ServiceDetailsFragment fragment;
    public final boolean payWithCoins;

    public ServiceListResponse(ServiceDetailsFragment fragment, boolean payWithCoins) {
        this.fragment = fragment;
        this.payWithCoins = payWithCoins;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
        } else if (!Boolean.parseBoolean(ResponseParser.text(response, "kycComplete"))) {
            resetButtons();
            fragment.showKycNotDoneDialog(fragment.context);
        } else if (Boolean.TRUE.equals(fragment.isAddressRequired)) {
            resetButtons();
            ServiceDetailsFragment.showAddressDialog(fragment, payWithCoins);
        } else {
            fragment.submitPurchase(payWithCoins);
        }
    }

    @Override
    public void onError(String message) {
        resetButtons();
        if (message != null) {
            DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.Error), message, 0);
        }
    }

    /** Both buy buttons show their labels again, without progress. */
    void resetButtons() {
        fragment.amountProgress.setVisibility(View.GONE);
        fragment.coinProgress.setVisibility(View.GONE);
        fragment.buyAmountButton.setText(fragment.context.getString(R.string.Amount));
        fragment.buyCoinButton.setText(fragment.context.getString(R.string.Coins));
    }
}
