/*
 * Handles the reply to a card price request for PrepaidCardOrderFragment and writes the results
 * straight into the fragment's public fields. On success the JSON is parsed into cardOrder, and
 * only a status of 200 fills the amount texts and reveals the info and button layouts. On error a
 * generic error dialog is shown.
 */
package app.ui;

import android.view.View;

import app.model.CardOrder;

import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class CardDetailsCallback implements ResponseCallback {
    public final PrepaidCardOrderFragment fragment;

    public CardDetailsCallback(PrepaidCardOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The spinner is hidden before parsing, so it goes away whatever status comes back.
        fragment.cardQuantityProgress.setVisibility(View.GONE);
        fragment.cardOrder = fragment.gson.fromJson(response, CardOrder.class);

        if(fragment.cardOrder.status == 200)
        {
            // Needs at least one option in the list, because only the first option's per-card and
            // total amounts are shown.
            fragment.cardOptions = fragment.cardOrder.data.items;
            String amountText = "\u20B9 " + fragment.cardOptions.get(0).amountPerCard;
            fragment.amountPerCardText.setText(amountText);
            amountText = "\u20B9 " + fragment.cardOptions.get(0).totalAmount;
            fragment.totalAmountText.setText(amountText);
            fragment.infoLayout.setVisibility(View.VISIBLE);
            fragment.buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        fragment.cardQuantityProgress.setVisibility(View.GONE);
        AppUtils.showTransactionStatusDialog(fragment.activity, fragment.context.getString(R.string.error), fragment.context.getString(R.string.errorMsg), 0);
    }
}
