/*
 * Validates the complaint form on a click and, when all four fields are filled, posts the
 * complaint as JSON to the complain-raise endpoint. The handler reads static fields of
 * RaiseComplaintActivity (the complaint and issue type edits, isService, the selected id strings)
 * and instance fields (the transaction and comment edits, token, encCred, context). It disables
 * the raise button and schedules ComplaintPostRunnable first, then checks the fields in order and
 * builds the body. It then hands the request to ApiClient with a ComplaintRequestCallback that
 * receives the activity and the progress dialog.
 */
package app.landelix.complaint;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.util.ApiClient;
import app.aeps.util.DateUtils;
import app.common.AppUtils;
import app.network.NetworkUtils;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

import java.util.HashMap;

import org.json.JSONObject;

public final class ComplaintSubmitClickListener implements View.OnClickListener {
    public final RaiseComplaintActivity activity;

    public ComplaintSubmitClickListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        final RaiseComplaintActivity activity = this.activity;
        // The button is disabled before validation, so this happens whether or not the form
        // passes; the ComplaintPostRunnable is posted to the button to run 400 ms later.
        AppUtils.withEnabled(activity.raiseButton, false).postDelayed(new ComplaintPostRunnable(activity), 400);
            boolean valid = true;

            String complaintType = AppUtils.fieldText(RaiseComplaintActivity.complaintTypeEdit);
            String issueType = AppUtils.fieldText(RaiseComplaintActivity.issueTypeEdit);
            String transactionId = AppUtils.fieldText(activity.transactionIdEdit);
            String comment = AppUtils.fieldText(activity.commentEdit);

            // Checks stop at the first empty field: only that field gets an error, earlier fields
            // are cleared, and later fields keep any error an earlier click left. For example,
            // with a comment but no issue type, only the issue type shows an error.
            if (TextUtils.isEmpty(complaintType)) {
                activity.complaintTypeLayout.setError("Select valid Complaint type");
                valid = false;
            } else {
                activity.complaintTypeLayout.setError(null);

                if (TextUtils.isEmpty(issueType)) {
                    activity.issueTypeLayout.setError("Select valid Issue type");
                    valid = false;
                } else {
                    activity.issueTypeLayout.setError(null);

                    if (TextUtils.isEmpty(transactionId)) {
                        activity.transactionIdLayout.setError("Enter valid Transaction Id");
                        valid = false;
                    } else {
                        activity.transactionIdLayout.setError(null);

                        if (TextUtils.isEmpty(comment)) {
                            activity.commentLayout.setError("Comments are mandatory");
                            valid = false;
                        } else {
                            activity.commentLayout.setError(null);
                        }
                    }
                }
            }

            if (valid) {
                int selectedComplaintType = 0;
                int selectedIssueType = 0;
                boolean selectedIsService = false;
                int selectedServiceId = 0;
                String selectedTransactionId = "";
                String selectedComment = "";

                // isService decides which static id slot carries complaintType, and the other slot
                // is set to "0". For example, isService true with complaintType "28" gives
                // selectedTransactionId "0" and selectedComplaintId "28", so complain_type_id is
                // sent as 0 and service_id as 28.
                if (RaiseComplaintActivity.isService) {
                    RaiseComplaintActivity.selectedTransactionId = "0";
                    RaiseComplaintActivity.selectedComplaintId = RaiseComplaintActivity.complaintType;
                } else {
                    RaiseComplaintActivity.selectedComplaintId = "0";
                    RaiseComplaintActivity.selectedTransactionId = RaiseComplaintActivity.complaintType;
                }

                // The static id strings must hold decimal integer text, because parseInt throws
                // NumberFormatException for anything else.
                selectedComplaintType = Integer.parseInt(RaiseComplaintActivity.selectedTransactionId);
                selectedIsService = RaiseComplaintActivity.isService;
                selectedIssueType = Integer.parseInt(RaiseComplaintActivity.selectedIssueType);
                selectedServiceId = Integer.parseInt(RaiseComplaintActivity.selectedComplaintId);
                selectedTransactionId = AppUtils.fieldValue(activity.transactionIdEdit);
                selectedComment = AppUtils.fieldValue(activity.commentEdit);

                // The dialog is shown before the network check, so every path below either
                // dismisses it or passes it to ComplaintRequestCallback.
                final ProgressDialog progressDialog = new ProgressDialog(activity.context, 0);
                progressDialog.setMessage(activity.getResources().getString(R.string.Your_Request_is_under_process));
                progressDialog.show();

                try {

                    final HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + activity.token);
                    headers.put("x-data-enc-cred", activity.encCred);
                    final HashMap<String, String> params = new HashMap<String, String>();

                    String mRequestBody = "";
                    int mMethod = 1;
                    String mURL;
                    // If building the JSON throws, the exception is only printed and mRequestBody
                    // stays the empty string, which is then what gets sent.
                    try {
                        JSONObject complainType = new JSONObject()
                                .put("complain_type_id", selectedComplaintType)
                                .put("is_service", selectedIsService);
                        JSONObject issueTypes = new JSONObject()
                                .put("issue_id", selectedIssueType);
                        // The two ids are nested inside the complain_type and issue_type objects,
                        // and both bbps fields are sent as empty strings.
                        mRequestBody = new JSONObject()
                                .put("complain_type", complainType)
                                .put("issue_type", issueTypes)
                                .put("service_id", selectedServiceId)
                                .put("transaction_id", selectedTransactionId)
                                .put("comments", selectedComment)
                                .put("bbps_complaint_id", "")
                                .put("bbps_response_reason", "")
                                .toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mURL = "https://app.portal.example/api/Complain/complain-raise";

                    Log.e(RaiseComplaintActivity.TAG, "mRequestBody: " + mRequestBody);
                    Log.e(RaiseComplaintActivity.TAG, "mURL: " + mURL);

                    // When offline, no request is made: the dialog is dismissed and
                    // finishWithMessage gets the no_internet text with false.
                    if (NetworkUtils.isConnected(activity.context)) {
                        ApiClient.request(activity.context, mURL, mMethod, mRequestBody,
                                params, headers, new ComplaintRequestCallback(activity, progressDialog));
                    } else {
                        progressDialog.dismiss();

                        activity.finishWithMessage(activity.getResources().getString(R.string.no_internet), false);
                    }
                } catch (Exception e) {
                    // An exception from setting up the headers, logging or the request lands here
                    // and is reported with the something_wrong text.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    activity.finishWithMessage(activity.getResources().getString(R.string.something_wrong), false);
                }

                // This runs only for a valid form, after the request is dispatched or refused, and
                // hides the keyboard through the first child of the activity's content view.
                DateUtils.hideKeyboard((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));  // Activity Layout
            }
    }
}
