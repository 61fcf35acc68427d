/*
 * Parses a verify reply into activity.insuranceResponse and shows any error text in a status
 * dialog; success changes no UI.
 */
package app.ui.handlers;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import app.model.VectorDetailsResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class VectorDetailsVerifyCallback implements ResponseCallback {

    public final VectorDetailsActivity activity;

    public VectorDetailsVerifyCallback(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Overwrites the same field the insurance callback fills; no status is checked here.
        activity.insuranceResponse =
                activity.gsonHelper.fromJson(response, VectorDetailsResponse.class);
    }

    @Override
    public void onError(String error) {
        AppUtils.showStatusDialog(activity, activity.getString(R.string.error),
                error,
                0);
    }
}
