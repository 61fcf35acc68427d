/*
 * Validates the raise-complaint form of RaiseComplaintActivity when its button is tapped and, if
 * every field is filled, sends the complaint as a JSON body through ApiClient. Fields are checked
 * in a fixed order, and the first empty one gets its error and stops the checks. The selected id
 * is then written back to the activity's static complaintTypeId or serviceId, the three ids are
 * parsed to numbers, and a progress dialog is shown and handed to ComplaintRaiseCallback with the
 * request. With no connection, or if setting up the request throws, the dialog is dismissed and
 * the activity is ended through finishWithResult with an error message.
 */
package app.aeps.actions;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

import java.util.HashMap;

import org.json.JSONObject;

import app.aeps.util.ApiClient;
import app.aeps.util.DateUtils;
import common.network.NetworkUtils;
import common.util.AppUtils;

public final class ComplaintSubmitListener implements View.OnClickListener {

    public final RaiseComplaintActivity activity;

    public ComplaintSubmitListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String requestBody = "";
        // The button is disabled before anything else, so a second tap cannot start another submit
        // at once. An EnableButtonRunnable is queued 400 ms later on the view that setViewEnabled
        // returns.
        AppUtils.setViewEnabled(activity.raiseButton, false).postDelayed(new EnableButtonRunnable(activity), 400L);
        // The complaint type and issue type fields are static on RaiseComplaintActivity, while
        // transaction id and comment are instance fields. All four values are trimmed, so input of
        // only spaces counts as empty.
        String complaintType = AppUtils.getTrimmedText(RaiseComplaintActivity.complaintTypeEdit);
        String issueType = AppUtils.getTrimmedText(RaiseComplaintActivity.issueTypeEdit);
        String transactionIdValue = AppUtils.getTrimmedText(activity.transactionIdEdit);
        String commentsValue = AppUtils.getTrimmedText(activity.commentEdit);
        // Checks stop at the first empty field. Its layout gets an error, earlier layouts are
        // cleared, and later layouts keep whatever error they already showed. For example, a
        // filled complaint type with an empty issue type clears the complaint error, sets the
        // issue error, and leaves the transaction id and comment errors unchanged.
        boolean isValid;
        if (TextUtils.isEmpty(complaintType)) {
            activity.complaintTypeLayout.setError(activity.context.getResources().getString(R.string.Select_valid_Complaint_type));
            isValid = false;
        } else {
            activity.complaintTypeLayout.setError(null);
            if (TextUtils.isEmpty(issueType)) {
                activity.issueTypeLayout.setError(activity.context.getResources().getString(R.string.Select_valid_Issue_type));
                isValid = false;
            } else {
                activity.issueTypeLayout.setError(null);
                if (TextUtils.isEmpty(transactionIdValue)) {
                    activity.transactionIdLayout.setError(activity.context.getResources().getString(R.string.Enter_valid_Transaction_Id));
                    isValid = false;
                } else {
                    activity.transactionIdLayout.setError(null);
                    if (!TextUtils.isEmpty(commentsValue)) {
                        activity.commentLayout.setError(null);
                        isValid = true;
                    } else {
                        activity.commentLayout.setError(activity.context.getResources().getString(R.string.Comments_are_mandatory));
                        isValid = false;
                    }
                }
            }
        }
        if (isValid) {
            // The selected id goes to the service id for service complaints, else to the complaint type id
            if (RaiseComplaintActivity.isService) {
                // These writes go to static fields on RaiseComplaintActivity. The id that does not
                // apply is set to "0" so it parses to 0 below. For example, isService true with
                // selectedTypeId "12" gives serviceId 12 and complaintTypeId 0.
                RaiseComplaintActivity.complaintTypeId = "0";
                RaiseComplaintActivity.serviceId = RaiseComplaintActivity.selectedTypeId;
            } else {
                RaiseComplaintActivity.serviceId = "0";
                RaiseComplaintActivity.complaintTypeId = RaiseComplaintActivity.selectedTypeId;
            }
            // These parses sit outside the try below, so a non-numeric complaintTypeId, issueId or
            // serviceId throws NumberFormatException out of onClick before the progress dialog is
            // created.
            int complaintTypeIdNumber = Integer.parseInt(RaiseComplaintActivity.complaintTypeId);
            boolean isService = RaiseComplaintActivity.isService;
            int issueIdNumber = Integer.parseInt(RaiseComplaintActivity.issueId);
            int serviceIdNumber = Integer.parseInt(RaiseComplaintActivity.serviceId);
            // The body sends the same trimmed text that validation checked.
            String transactionId = transactionIdValue;
            String comments = commentsValue;
            // The dialog goes to ComplaintRaiseCallback with the request, while the offline and
            // exception branches below dismiss it themselves.
            ProgressDialog progressDialog = new ProgressDialog(activity.context, 0);
            progressDialog.setMessage(activity.context.getResources().getString(R.string.Your_Request_is_under_process));
            progressDialog.show();
            try {
                HashMap<String, String> requestHeader = new HashMap<>();
                requestHeader.put("Authorization", "Bearer " + activity.token);
                requestHeader.put("x-data-enc-cred", activity.encCred);
                // The query parameter map stays empty. The bearer token and the encoded credential
                // travel only in the headers.
                HashMap<String, String> queryRequestParameter = new HashMap<>();
                try {
                    // The ids are nested by kind, for example
                    // {"complain_type":{"complain_type_id":0,"is_service":true},"issue_type":{"issue_id":3},"service_id":12,...}.
                    // The transaction id and comments follow, with both bbps fields set to empty
                    // strings.
                    JSONObject complainTypeObject = new JSONObject().put("complain_type_id", complaintTypeIdNumber)
                            .put("is_service", isService);
                    JSONObject issueTypeObject = new JSONObject().put("issue_id", issueIdNumber);
                    requestBody = new JSONObject().put("complain_type", complainTypeObject).put("issue_type", issueTypeObject)
                            .put("service_id", serviceIdNumber).put("transaction_id", transactionId).put("comments", comments)
                            .put("bbps_complaint_id", "").put("bbps_response_reason", "").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String mURL = "https://login.service.example/api/Complain/complain-raise";
                Log.e(RaiseComplaintActivity.TAG, "mRequestBody: " + requestBody);
                Log.e(RaiseComplaintActivity.TAG, "mURL: " + mURL);
                if (NetworkUtils.isConnected(activity.context)) {
                    ApiClient.request(activity.context, mURL, 1, requestBody, queryRequestParameter, requestHeader,
                            new ComplaintRaiseCallback(activity, progressDialog));
                } else {
                    progressDialog.dismiss();
                    // Without a connection no request is made, and the activity is closed through
                    // finishWithResult with the no-internet message and false.
                    activity.finishWithResult(activity.getResources().getString(R.string.no_internet), false);
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
                activity.finishWithResult(activity.getResources().getString(R.string.something_wrong), false);
            }
            // Runs after either branch above, but only for valid input. It hides the keyboard
            // through the first child of the activity's content view.
            DateUtils.hideKeyboard((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        }
    }
}
