/*
 * Handles the complaint form's submit tap. It checks complaint type, issue type and comments, then
 * reads the ids kept in RaiseComplaintScreen's static fields (isService, defaultId, issueId) and
 * turns them into a nested JSON body posted through ApiClient. Those static fields are shared with
 * the screen and must hold numeric strings before a tap. The progress dialog opened here travels
 * to the callback along with the activity.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.util.SessionManager;
import common.util.AppUtils;
import app.api.ApiUrls;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Complaint form submit: validates the form, builds the JSON body and posts it; RaiseComplaintCallback
 * clears the form once the complaint is registered.
 */
public final class ComplaintSubmitListener implements View.OnClickListener {
    public final RaiseComplaintScreen activity;

    @Override
    public final void onClick(View v) {
        RaiseComplaintScreen activity = this.activity;
        // The scroll view is disabled at once, and DelayedScrollRunnable is scheduled on the
        // returned view to run 400 ms later.
        AppUtils.setEnabled(activity.scrollView, false).postDelayed(new DelayedScrollRunnable(activity), 400);

        String spinnerComplaintType = AppUtils.getSelectedValue(RaiseComplaintScreen.complaintTypeSpinner);
        String spinnerIssueType = AppUtils.getSelectedValue(RaiseComplaintScreen.issueTypeSpinner);
        // requireNonNull throws here if the field has no text object, before any validation runs.
        // The transaction id is read but never checked, so an empty one is allowed.
        String editTransactionId = Objects.requireNonNull(activity.transactionIdInput.getText()).toString().trim();
        String editComments = AppUtils.getSelectedValue(activity.commentsInput);

        // The checks are nested, so only the first failing field gets an error. Fields after it
        // keep whatever error text they already had.
        boolean flag = true;
        if (TextUtils.isEmpty(spinnerComplaintType)) {
            AppUtils.showError(activity.context, R.string.Select_valid_Complaint_type, activity.complaintTypeLayout);
            flag = false;
        } else {
            activity.complaintTypeLayout.setError(null);

            if (TextUtils.isEmpty(spinnerIssueType)) {
                AppUtils.showError(activity.context, R.string.Select_valid_Issue_type, activity.issueTypeLayout);
                flag = false;
            } else {
                activity.issueTypeLayout.setError(null);

                if (TextUtils.isEmpty(editComments)) {
                    AppUtils.showError(activity.context, R.string.Comments_are_mandatory, activity.commentsLayout);
                    flag = false;
                } else activity.commentsLayout.setError(null);
            }
        }

        if (flag) {
            // Service complaints send the selected id as service_id, others as complain_type_id
            if (RaiseComplaintScreen.isService) {
                RaiseComplaintScreen.complainTypeId = "0";
                RaiseComplaintScreen.serviceId = RaiseComplaintScreen.defaultId;
            } else {
                RaiseComplaintScreen.complainTypeId = RaiseComplaintScreen.defaultId;
                RaiseComplaintScreen.serviceId = "0";
            }
            // parseInt throws NumberFormatException on a null or non-numeric id. These calls sit
            // outside the try blocks, so such an exception is not caught here and no dialog has
            // been shown yet.
            int complainTypeId = Integer.parseInt(RaiseComplaintScreen.complainTypeId);
            boolean isService = RaiseComplaintScreen.isService;
            int issueId = Integer.parseInt(RaiseComplaintScreen.issueId);
            int serviceId = Integer.parseInt(RaiseComplaintScreen.serviceId);
            String transactionId = AppUtils.getTrimmedText(activity.transactionIdInput);
            String comments = AppUtils.getTrimmedText(activity.commentsInput);

            // The dialog is handed to RaiseComplaintCallback. In this method it is dismissed only
            // when the outer try fails.
            ProgressDialog mProgressDialog = new ProgressDialog(activity.context, 0);
            mProgressDialog.setMessage(activity.context.getResources().getString(R.string.Processing___));
            mProgressDialog.show();
            String mRequestBody = "";

            try {
                // The SessionManager instance is not kept; only the static access token read next
                // is used.
                new SessionManager(activity.context);
                HashMap<String, String> mHeaders = new HashMap<>();

                mHeaders.put("Authorization", "Bearer " + SessionManager.getAccessToken());

                HashMap<String, String> params = new HashMap<>();

                // If building the JSON throws, mRequestBody keeps its initial value and the
                // request below is still sent.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("service_id", serviceId);
                    jsonObject.put("transaction_id", transactionId);
                    jsonObject.put("comments", comments);
                    jsonObject.put("bbps_complaint_id", "");
                    jsonObject.put("bbps_response_reason", "");

                    // The resulting shape is, for example:
                    // {"service_id":0,"transaction_id":"T1","comments":"late","bbps_complaint_id":"","bbps_response_reason":"","complain_type":{"complain_type_id":12,"is_service":false},"issue_type":{"issue_id":3}}.
                    JSONObject jsonObject1 = new JSONObject().put("complain_type_id", complainTypeId).put("is_service", isService);
                    JSONObject jsonObject2 = new JSONObject().put("issue_id", issueId);

                    jsonObject.put("complain_type", jsonObject1);
                    jsonObject.put("issue_type", jsonObject2);

                    mRequestBody = jsonObject.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e(RaiseComplaintScreen.TAG, "mRequestBody: " + mRequestBody);
                String mURL = ApiUrls.complaintUrl;
                // The params map is sent empty, and the response is handled by
                // RaiseComplaintCallback.
                ApiClient.request(activity.context, mURL, 1, mRequestBody, params, mHeaders, new RaiseComplaintCallback(activity, mProgressDialog));

            } catch (Exception e) {
                // On any failure while building headers or sending, the dialog is closed and the
                // generic something_wrong message is shown.
                mProgressDialog.dismiss();
                e.printStackTrace();
                activity.showMessage(activity.getResources().getString(R.string.something_wrong), false);
            }
        }
    }

    public ComplaintSubmitListener(RaiseComplaintScreen activity) {
        this.activity = activity;
    }
}
