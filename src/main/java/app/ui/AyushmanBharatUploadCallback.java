package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiUrls;
import app.util.AlertHelper;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import core.net.NetworkUtils;
import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Runs after a document upload. When the upload succeeds, it submits the returned document id for
 * verification as a second request.
 */
public class AyushmanBharatUploadCallback implements ResponseCallback {
    public final ImageUploadFragment fragment;
    public final ProgressDialog progressDialog;

    public AyushmanBharatUploadCallback(ImageUploadFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // The upload dialog is dismissed before anything else, so it closes on every success path,
        // including an empty response.
        progressDialog.dismiss();
        // A null or empty response shows nothing to the user.
        if (response != null && !response.isEmpty()) {
            System.out.println("Upload Response:" + response);
            if (ResponseParser.isSuccess(response)) {
                String documentId = ResponseParser.getDocumentId(response);
                // The returned id is kept on fragment.note before the verification request is
                // built.
                fragment.note = documentId;
                // These fragment fields are sent as "name", "email" and "mobile" respectively.
                String metaTitle = fragment.typeLabel;
                String metaDesc = fragment.remarks;
                String metaKeyword = fragment.extraText;
                // Submit the uploaded document id for verification
                ProgressDialog dialog = new ProgressDialog(fragment.context, 0);
                dialog.setMessage(fragment.getResources().getString(R.string.Please_Wait___));
                dialog.setCancelable(false);
                dialog.show();
                try {
                    new SessionManager(fragment.context);
                    HashMap<String, String> reqParam = new HashMap<>();
                    reqParam.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> reqHeader = new HashMap<>();
                    String body;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", metaTitle);
                        jsonObject.put("email", metaDesc);
                        jsonObject.put("mobile", metaKeyword);
                        // The id is sent as a JSON number. A non-numeric id throws here, which
                        // leaves the body empty; the request is still sent afterwards.
                        jsonObject.put("document_id", Double.parseDouble(documentId));
                        body = jsonObject.toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        body = "";
                    }
                    String tag = ImageUploadFragment.TAG;
                    Log.e(tag, "mRequestBody: " + body);
                    String URL = ApiUrls.DOCUMENT_VERIFICATION_URL;
                    Log.e(tag, "mURL: " + URL);
                    if (NetworkUtils.isConnected(fragment.context)) {
                        // The second dialog is handed to DocumentVerificationCallback. This method
                        // dismisses it only on the offline and exception paths.
                        ApiClient.sendRequest(fragment.context, URL, 1, body, reqHeader, reqParam, new OtpVerifyCallback(fragment, dialog));
                    } else {
                        dialog.dismiss();
                        AlertHelper.showAlert(fragment.getActivity(), fragment.context.getResources().getString(R.string.Network_Error),
                                fragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                    }
                } catch (Exception ex) {
                    // Any failure while preparing or sending closes the second dialog and shows a
                    // generic error alert.
                    ex.printStackTrace();
                    dialog.dismiss();
                    FragmentActivity activity = fragment.getActivity();
                    String string = fragment.context.getResources().getString(R.string.Error);
                    AppUtils.showResourceAlert(fragment.context, R.string.something_wrong, activity, string, 0);
                }
            } else {
                // When the server reports failure, an alert is shown only if it gave a non-null
                // message.
                String errorMessage = ResponseParser.getErrorMessage(response);
                if (errorMessage != null) {
                    AppUtils.showTitledAlert(fragment.context, R.string.Error, fragment.context, errorMessage, 0);
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        AlertHelper.showAlert(fragment.context, fragment.context.getString(R.string.error), error, 0);
        progressDialog.dismiss();
    }
}
