package app.ui.handlers;

import app.model.PartnerPageResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.MotorInsuranceWebActivity;

/**
 * Network response handler that loads the URL returned by the server into
 * MotorInsuranceWebActivity's web view.
 */
public class MotorInsuranceResponseCallback implements ResponseCallback {

    private final MotorInsuranceWebActivity activity;

    public MotorInsuranceResponseCallback(MotorInsuranceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A parse failure or a null data object falls into the catch and shows
            // the generic error dialog.
            PartnerPageResponse apiResponse = activity.jsonParser.fromJson(response, PartnerPageResponse.class);

            // Only status 200 loads the returned URL. Any other status shows the generic error.
            if (apiResponse.status == 200) {
                activity.paymentUrl = apiResponse.data.url;
                activity.webView.loadUrl(activity.paymentUrl);
            } else {
                AppUtils.showTransactionStatusDialog(activity.context, activity.getString(R.string.error),
                        activity.getString(R.string.something_went_wrong_try_later), 0);
            }

        } catch (Exception e) {
            AppUtils.showTransactionStatusDialog(activity.context, activity.getString(R.string.error),
                    activity.getString(R.string.something_went_wrong_try_later), 0);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The server's error text is shown to the user as it is.
        AppUtils.showTransactionStatusDialog(activity.context, activity.getString(R.string.error),
                errorMessage, 0);
    }
}
