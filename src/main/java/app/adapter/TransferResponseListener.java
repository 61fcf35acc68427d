/*
 * Handles a server reply for RewardProductAdapter. A valid reply with at least one product opens
 * the adapter's buy dialog using the first product's name. The listener holds the progress dialog
 * shown while the reply is awaited, plus five values that it passes unchanged to showBuyDialog.
 * Both callbacks close the progress dialog. An empty product list, an error reply with a message,
 * and an exception each show a dialog of their own.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;

import app.data.ProductItem;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.base.util.helper.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class TransferResponseListener implements ResponseCallback {

    public final RewardProductAdapter presenter;
    public final ProgressDialog progressDialog;
    public final String primaryValue, secondaryValue, tertiaryValue, quaternaryValue, quinaryValue;
    public final Context context;

    public TransferResponseListener(RewardProductAdapter presenter, Context context, ProgressDialog progressDialog,
                             String primaryValue, String secondaryValue, String tertiaryValue, String quaternaryValue, String quinaryValue) {
        this.presenter = presenter;
        this.context = context;
        this.progressDialog = progressDialog;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
        this.quaternaryValue = quaternaryValue;
        this.quinaryValue = quinaryValue;
    }

    @Override
    public void onSuccess(String response) {
        // The progress dialog is dismissed before parsing, so it closes even if parsing throws.
        progressDialog.dismiss();

        try {
            ArrayList<ProductItem> productList = new ArrayList<>();

            // A null or empty reply only closes the progress dialog; nothing else is shown.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isValidResponse(response)) {
                    productList = ResponseParser.parseProducts(response);
                    if (productList.size() != 0) {
                        String name = productList.get(0).name;
                        // The product name goes in as the fourth argument, between tertiaryValue
                        // and quaternaryValue. For example, values A, B, C, D and E with name N
                        // give (A, B, C, N, D, E).
                        presenter.showBuyDialog(context, primaryValue, secondaryValue, tertiaryValue, name, quaternaryValue, quinaryValue);
                    } else {
                        DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data), 0);
                    }
                } else {
                    String message = ResponseParser.parseError(response);
                    // An error reply whose message parses to null shows no dialog.
                    if (message != null) {
                        DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing or showing the dialogs ends in one generic message
            // dialog.
            String msg = context.getResources().getString(R.string.Error_Occurred);
            AppUtils.showMessageDialog(context, R.string.something_wrong, context, msg, 0);
        }
    }

    @Override
    public void onError(String s) {
        // A null error text shows no dialog, but the progress dialog is closed either way.
        if (s != null) {
            AppUtils.showErrorDialog(context, R.string.Error, context, s, 0);
        }
        progressDialog.dismiss();
    }
}
