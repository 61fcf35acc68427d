package app.ui;

import android.view.View;

import app.config.ApiUrls;
import app.model.AccountResponse;
import app.util.ApiClient;
import app.util.CommonUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class ProfilePicUploadCallback implements ResponseCallback {

    public final ProfileDetailsFragment controller;

    public ProfilePicUploadCallback(ProfileDetailsFragment controller) {
        this.controller = controller;

    }

    /**
     * A null or empty response re-enables the upload button and hides progress. Otherwise the id from the parsed account is used to
     * fetch the profile, and ProfileRequestCallback handles that reply.
     */
    @Override
    public void onSuccess(String response) {
        if (response != null && !response.isEmpty()) {
            AccountResponse res = controller.mGson.fromJson(response, AccountResponse.class);

            String userId = String.valueOf(res.data.id);
            new SessionManager(controller.mContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            String url = ApiUrls.USER_PROFILE_URL + userId;
            ApiClient.request(controller.mContext, url, 0, "", params, headers, new ProfilePicCallback(controller));
        } else {
            restoreButton();
        }
    }

    /**
     * Re-enables the upload button with its label, hides progress and shows the error text in a
     * dialog.
     */
    @Override
    public void onError(String response) {
        restoreButton();
        CommonUtils.showTransactionStatusDialog(controller.mContext, controller.mContext.getString(R.string.error), response, 0);
    }

    /** Re-enables the upload button with its label and hides progress. */
    private void restoreButton() {
        controller.button.setEnabled(true);
        controller.button.setText(controller.mContext.getString(R.string.update_profile_pic));
        controller.mProgressBar.setVisibility(View.GONE);
    }

}
