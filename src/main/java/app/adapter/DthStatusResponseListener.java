package app.adapter;

import android.content.Context;

import in.lorvitor.app.R;

import app.helper.AppUtils;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Shows the result of a status request in a dialog, titled "#" plus the tag on success and Error
 * on failure.
 */
public class DthStatusResponseListener implements ResponseCallback {

    public final ScreenContext screen;
    public final String tag;

    public DthStatusResponseListener(ScreenContext screen, String tag) {
        this.screen = screen;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A null or empty response does nothing. So does a failure whose error message is
            // null. Parsing exceptions are only printed.
            if (null != response && !response.equalsIgnoreCase("")) {

                if (ResponseParser.isSuccessful(response)) {
                    String status = ResponseParser.getStatus(response);

                    DialogUtils.showTransactionStatusDialog(screen.context,
                            "#" + tag,
                            screen.context.getResources().getString(R.string.Status_colon_space) + status,
                            2);
                } else {
                    String errorMessage = ResponseParser.getErrorMessage(response);

                    if (null != errorMessage) {
                        Context context = screen.context;
                        DialogUtils.showTransactionStatusDialog(context,
                                context.getResources().getString(R.string.Error),
                                errorMessage,
                                0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Logged under ScreenContext.TAG, not under this listener's tag.
        AppUtils.log("onErrorResponse: ", errorMessage, ScreenContext.TAG);

        if (null != errorMessage) {
            Context context = screen.context;
            AppUtils.showMessageDialog(context, R.string.Error, context, errorMessage, 0);
        }
    }
}
