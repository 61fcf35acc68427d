/*
 * Handles the bank list response for ChooseBankScreen, working only through the screen's public
 * fields. On a successful status it parses the banks, builds a new adapter and sets it on the
 * screen's recycler view. Failure statuses and thrown exceptions end in an error dialog, and
 * transport errors end in an alert. The success and error paths both hide the shimmer loader and
 * show the list area if the shimmer is still running.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ChooseBankScreen;

import app.adapter.ChooseBankListAdapter;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helpers.AppUtils;

/**
 * Response callback handler for the bank list API call.
 */
public class BankListCallback implements ResponseCallback {
    private final ChooseBankScreen screen;

    public BankListCallback(ChooseBankScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String responseBody) {
        // A null body is ignored entirely, so in that case the shimmer keeps running and no
        // message appears.
        if (responseBody != null) {
            try {
                Log.e("onSuccessResponse: ", responseBody);
                // The shimmer is stopped before the status check, so both the success and the
                // failure branch start with the list area visible.
                if (screen.loader.isShimmerStarted()) {
                    screen.loader.stopShimmer();
                    screen.loader.setVisibility(View.GONE);
                    screen.recyclerView.setVisibility(View.VISIBLE);
                }

                if (ResponseParser.isSuccess(responseBody)) {
                    // The parsed list replaces screen.bankList, and a fresh adapter is built on
                    // each response instead of the old one being updated.
                    screen.bankList = ResponseParser.parseBankList(responseBody);
                    screen.adapter = new ChooseBankListAdapter(screen.context, screen.bankList);
                    screen.recyclerView.setAdapter(screen.adapter);
                    screen.adapter.notifyDataSetChanged();
                } else {
                    String errorMessage = ResponseParser.getErrorMessage(responseBody);
                    // The dialog appears only when the parser yields a message; a failure without
                    // one just leaves the list area as it is.
                    if (errorMessage != null)
                        DialogUtils.showTransactionStatusDialog(screen.context,
                                screen.context.getResources().getString(R.string.Error), errorMessage, 0);
                    if (screen.loader.isShimmerStarted()) {
                        screen.loader.stopShimmer();
                        screen.loader.setVisibility(View.GONE);
                        screen.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from parsing or from building the adapter ends in the generic
                // "something wrong" text under the Error title.
                DialogUtils.showTransactionStatusDialog(screen.context, screen.context.getResources().getString(R.string.Error),
                        screen.context.getResources().getString(R.string.something_wrong), 0);
            }
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "BankListActivity");
        // The alert needs an error text, but the loader is reset below either way.
        if (error != null)
            AppUtils.showAlert(screen.context, R.string.Error, screen.context, error, 0);
        if (screen.loader.isShimmerStarted()) {
            screen.loader.stopShimmer();
            screen.loader.setVisibility(View.GONE);
            screen.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
