/*
 * Handles a tap on the raise-complaint button. It reads the four form fields, checks them in order
 * and marks the first empty one with an error. When all are filled, it sets the screen's static
 * selected ids from isService, builds a JSON complaint body, shows a progress dialog and sends the
 * body with a bearer token from SessionManager. The dialog goes to ComplaintResponseListener
 * together with the screen, so the reply is handled there. Setup failures dismiss the dialog and
 * finish the screen with a generic message.
 */
package app.ui.complaint;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import in.lorvitor.app.bbps.R;
import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

import java.util.HashMap;

import org.json.JSONObject;

import app.utils.ApiClient;
import app.aeps.util.DateHelper;
import app.utils.SessionManager;
import common.util.AppUtils;

public final class ComplaintSubmitListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public ComplaintSubmitListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        String requestBody = "";
        // The button is disabled at once, so a second tap while the request is being set up does
        // nothing. A SubmitButtonReset for the screen is posted on the button to run 400 ms later.
        AppUtils.setViewEnabled(screen.raiseButton, false).postDelayed(new SubmitButtonReset(screen), 400L);
        String complaintType = AppUtils.readText(RaiseComplaintScreen.complaintTypeEdit);
        String issueType = AppUtils.readText(RaiseComplaintScreen.issueTypeEdit);
        String transactionId = AppUtils.readText(screen.transactionIdEdit);
        String comments = AppUtils.readText(screen.commentEdit);
        boolean valid;
        // Checks run in the order complaint type, issue type, transaction id, comments, and stop
        // at the first empty value. That field gets its error, the fields before it have theirs
        // cleared, and the fields after it are left as they were.
        if (TextUtils.isEmpty(complaintType)) {
            screen.complaintTypeLayout.setError(screen.context.getResources().getString(R.string.Select_valid_Complaint_type));
            valid = false;
        } else {
            screen.complaintTypeLayout.setError(null);
            if (TextUtils.isEmpty(issueType)) {
                screen.issueTypeLayout.setError(screen.context.getResources().getString(R.string.Select_valid_Issue_type));
                valid = false;
            } else {
                screen.issueTypeLayout.setError(null);
                if (TextUtils.isEmpty(transactionId)) {
                    screen.transactionIdLayout.setError(screen.context.getResources().getString(R.string.Enter_valid_Transaction_Id));
                    valid = false;
                } else {
                    screen.transactionIdLayout.setError(null);
                    if (!TextUtils.isEmpty(comments)) {
                        screen.commentLayout.setError(null);
                        valid = true;
                    } else {
                        screen.commentLayout.setError(screen.context.getResources().getString(R.string.Comments_are_mandatory));
                        valid = false;
                    }
                }
            }
        }
        if (valid) {
            // A service complaint carries the selected id as service id, otherwise as complaint type id
            if (RaiseComplaintScreen.isService) {
                // Only one of the two ids carries the selection; the other is sent as 0. For
                // example, isService true with complaintType "6" gives service_id 6 and
                // complain_type_id 0.
                RaiseComplaintScreen.selectedComplaintTypeId = "0";
                RaiseComplaintScreen.selectedComplaintId = RaiseComplaintScreen.complaintType;
            } else {
                RaiseComplaintScreen.selectedComplaintId = "0";
                RaiseComplaintScreen.selectedComplaintTypeId = RaiseComplaintScreen.complaintType;
            }
            // parseInt needs each id to be a decimal integer string. After the branch above,
            // either complaintTypeId or serviceId is always parsed from "0".
            int complaintTypeId = Integer.parseInt(RaiseComplaintScreen.selectedComplaintTypeId);
            boolean isService = RaiseComplaintScreen.isService;
            int issueId = Integer.parseInt(RaiseComplaintScreen.selectedIssueId);
            int serviceId = Integer.parseInt(RaiseComplaintScreen.selectedComplaintId);
            String transactionIdValue = AppUtils.readInputText(screen.transactionIdEdit);
            String commentsValue = AppUtils.readInputText(screen.commentEdit);
            ProgressDialog dialog = new ProgressDialog(screen.context, 0);
            dialog.setMessage(screen.context.getResources().getString(R.string.Processing___));
            dialog.show();
            try {
                new SessionManager(screen.context);
                HashMap headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                HashMap<String, String> params = new HashMap<>();
                try {
                    // The type ids are nested in the body. For example, service_id 6,
                    // transaction_id "T1" and issue 3 give a body holding "service_id":6,
                    // "transaction_id":"T1",
                    // "complain_type":{"complain_type_id":0,"is_service":true} and
                    // "issue_type":{"issue_id":3}. The two bbps fields are sent as empty strings.
                    JSONObject body = new JSONObject();
                    body.put("service_id", serviceId);
                    body.put("transaction_id", transactionIdValue);
                    body.put("comments", commentsValue);
                    body.put("bbps_complaint_id", "");
                    body.put("bbps_response_reason", "");
                    JSONObject complainTypeObject = new JSONObject().put("complain_type_id", complaintTypeId).put("is_service", isService);
                    JSONObject issueTypeObject = new JSONObject().put("issue_id", issueId);
                    body.put("complain_type", complainTypeObject);
                    body.put("issue_type", issueTypeObject);
                    requestBody = body.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(RaiseComplaintScreen.TAG, "mRequestBody: " + requestBody);
                ApiClient.request(screen.context, "https://login.app.example/api/Complain/complain-raise", 1, requestBody, params, headers,
                        new ComplaintResponseListener(screen, dialog));
            } catch (Exception e) {
                dialog.dismiss();
                e.printStackTrace();
                screen.finishWithMessage(screen.getResources().getString(R.string.something_wrong), false);
            }
            // Runs only for a valid form, after the request is handed off or the failure handled.
            // The keyboard is hidden through the first child of the activity's content view.
            DateHelper.hideKeyboard((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        }
    }
}
