package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

/**
 * Loads the charge list and shows the charge for code 21, if any.
 */
public class UpiChargeResponseCallback implements ResponseCallback{

    public final UpiWalletFragment host;

    public UpiChargeResponseCallback(UpiWalletFragment host){
        this.host=host;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            Log.e("onSuccessResponse: ", responseBody);

            if(ResponseParser.isSuccess(responseBody)){
                // The old list object is emptied before being replaced, which also empties it for
                // any other holder of that reference.
                host.accounts.clear();
                host.accounts = ResponseParser.parseChargeInfoList(responseBody);

                // Charge entry with code 21, or none
                host.selectedAccount = null;
                // The first entry with code 21 wins.
                for (int i = 0; i < host.accounts.size(); i++) {
                    if (host.accounts.get(i).code == 21) {
                        host.selectedAccount = host.accounts.get(i);
                        break;
                    }
                }

                if (host.selectedAccount!=null) {
                    host.noteText.setVisibility(View.VISIBLE);
                    host.chargeText.setVisibility(View.VISIBLE);
                    // For "PERCENT" (any case) the text is the amount followed by the
                    // service-charge message, e.g. "2" plus that text. Otherwise the rupee sign
                    // precedes the amount and the PG fee message follows.
                    if (host.selectedAccount.type.compareToIgnoreCase("PERCENT") == 0) {
                        host.chargeText.setText(host.selectedAccount.amount + host.context.getResources().getString(R.string.service_charge_charges_msg));
                    } else {
                        host.chargeText.setText(host.getResources().getString(R.string.rupee) + host.selectedAccount.amount + host.context.getResources().getString(R.string.PG_fee_msg));
                    }
                } else {
                    host.noteText.setVisibility(View.GONE);
                    host.chargeText.setVisibility(View.GONE);
                }
            }else{
                // The error message is not shown, and the charge views keep their previous state.
                ResponseParser.getErrorMessage(responseBody);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String responseBody) {
        // Errors are only logged; the charge views are left unchanged.
        AppUtils.logError("onErrorResponse: ", responseBody, UpiWalletFragment.TAG);
    }
}
