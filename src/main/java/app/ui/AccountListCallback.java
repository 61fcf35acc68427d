/*
 * Handles the reply to a card price request made for a PrepaidCardOrderFragment. On success it
 * parses the JSON into an ApiResponse kept on the screen and, for status 200, builds a
 * PriceListAdapter from its items and shows the price list. On error it shows an error dialog.
 */
package app.ui;

import android.view.View;

import com.google.gson.JsonParseException;

import app.adapter.PriceListAdapter;
import app.model.ApiResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class AccountListCallback implements ResponseCallback {

    public final PrepaidCardOrderFragment screen;

    public AccountListCallback(PrepaidCardOrderFragment screen) { this.screen = screen; }

    @Override
    public void onSuccess(String response) {
        try {
            screen.cardOrderData      = screen.gson.fromJson(response, ApiResponse.class);
        } catch (JsonParseException e) {
            // Malformed JSON is dropped silently: cardOrderData keeps its earlier value and the
            // list keeps its adapter and visibility.
            return;
        }
        if (screen.cardOrderData != null && screen.cardOrderData.status == 200) {
            screen.cardAdapter        = new PriceListAdapter(screen.context, screen.cardOrderData.data.items);
            screen.cardPriceRecycler.setAdapter(screen.cardAdapter);
            screen.cardPriceRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        DialogUtils.showTransactionStatusDialog(
                screen.activity, screen.context.getString(R.string.error), error, 0);
    }
}
