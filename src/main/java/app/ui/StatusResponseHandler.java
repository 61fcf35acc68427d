/*
 * A response callback for an AccountFragment status request. A successful response that counts as
 * pending re-enables panEdit; any other successful response calls
 * AccountFragment.loadCustomerDetails. An unsuccessful response shows the parser's error message,
 * if there is one. A null body, a transport error or a parse exception each ends in a toast or an
 * error dialog.
 */
package app.ui;

import android.util.Log;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

import in.lorvitor.app.R;

public class StatusResponseHandler implements ResponseCallback {

    /**
     * The fragment whose panEdit, context and activity these callbacks use.
     */
    public final AccountFragment owner;

    public StatusResponseHandler(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String str) {
        if (str != null) {
            try {
                Log.e("onSuccessResponse: ", str);
                if (ResponseParser.isSuccess(str)) {

                    // The pending check runs on the trimmed body, while isSuccess above sees it
                    // untrimmed.
                    if (ResponseParser.isPendingResponse(str.trim())) {

                        AccountFragment accountFragment = owner;
                        accountFragment.panEdit.setEnabled(true);

                    } else {

                        AccountFragment.loadCustomerDetails(owner);

                    }

                } else {
                    // When the parser finds no message, nothing is shown, so the user gets no
                    // feedback for that failure.
                    String error = ResponseParser.getErrorMessage(str);
                    if (error != null) {
                        Log.e(AccountFragment.TAG, "onSuccess: " + error);
                        AppUtils.showTransactionStatusDialog(owner.getActivity(), owner.context.getResources().getString(R.string.Error), error, 0);
                    }
                }
            } catch (Exception ex) {
                // Any exception during parsing or the calls above ends in the generic
                // something_wrong dialog.
                ex.printStackTrace();
                AppUtils.showTransactionStatusDialog(owner.getActivity(), owner.context.getResources().getString(R.string.Error), owner.context.getResources().getString(R.string.something_wrong), 0);
            }
        } else {
            // A null body ends in the try-again message through showToastWithMessage, without
            // touching panEdit.
            CommonUtils.showToastWithMessage(owner.context, R.string.Something_went_wrong_try_after_sometime, owner.getActivity(), owner.context.getResources().getString(R.string.Error), 0);
        }
    }


    @Override
    public void onError(String msg) {
        // The transport error text goes to showToastWithMessage together with the Error string
        // resource.
        CommonUtils.showToastWithMessage(owner.context, R.string.Error, owner.getActivity(), msg, 0);
    }
}
