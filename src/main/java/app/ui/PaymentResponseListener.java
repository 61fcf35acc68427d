/*
 * Handles the charges response for the net-banking wallet screen by writing straight into the host
 * fragment's public fields: its account list, selected account and two text views. A success
 * response replaces the account list and picks the selection. The charge label is then shown or
 * hidden to match the selection. A failure response is passed to ResponseParser.handleFailure.
 * onError only logs.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.helpers.AppUtils;

import in.lorvitor.app.R;

/**
 * Handles the charges response for WalletNetBankingFragment. It selects the first account whose status is 1
 * and shows its fee, or hides the note and charge text when no account qualifies.
 */
public class PaymentResponseListener implements ResponseCallback {
    public final WalletNetBankingFragment host;

    public PaymentResponseListener(WalletNetBankingFragment depositScreen) {
        host = depositScreen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isSuccess(response)) {
                // The old list object is emptied before the field points to the parsed one, so any
                // other holder of the old list sees it empty.
                host.accounts.clear();
                host.accounts = ResponseParser.parseCharges(response);

                // Reset first so that a selection from an earlier response does not survive when
                // no account in this one has status 1.
                host.selectedAccount = null;



                for (int i = 0; i < host.accounts.size(); i++) {
                    if (host.accounts.get(i).status == 1) {
                        host.selectedAccount = host.accounts.get(i);
                        break;
                    }
                }

                if (host.selectedAccount != null) {
                    Log.e(WalletNetBankingFragment.TAG, "onSuccess: NB NOT NULL");

                    host.noteText.setVisibility(View.VISIBLE);
                    host.chargeText.setVisibility(View.VISIBLE);

                    // PERCENT puts the amount straight before the service-charge text, e.g. "2"
                    // plus that message. Any other type puts the rupee sign first and uses the PG
                    // fee text. A null chargeType throws here after both views have already been
                    // made visible.
                    if (host.selectedAccount.chargeType.compareToIgnoreCase("PERCENT") == 0) {
                        host.chargeText.setText(host.selectedAccount.amount + host.context.getResources().getString(R.string.service_charge_charges_msg));
                    } else {
                        host.chargeText.setText(host.getResources().getString(R.string.rupee) +  host.selectedAccount.amount + host.context.getResources().getString(R.string.PG_fee_msg));
                    }
                } else {
                    host.noteText.setVisibility(View.GONE);
                    host.chargeText.setVisibility(View.GONE);
                }

            } else {
                ResponseParser.handleFailure(response);
                //failure response handling
            }

        } catch (Exception e) {
            // Any parse or view error is only printed, and the screen keeps whatever state it had
            // reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        // Errors change nothing on screen, so the visibility from the last successful response
        // stays.
        AppUtils.logError("onErrorResponse: ", response, WalletNetBankingFragment.TAG);
    }

}
