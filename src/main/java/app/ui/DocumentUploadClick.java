/*
 * Handles the submit tap on VideoKycDetailsFragment. With a recorded videoFile, it swaps the
 * button for a progress bar and uploads the file to UPLOAD_DOCUMENT_URL plus the host's
 * documentType, and VideoKycResponseCallback gets the result. Without network, or on an exception,
 * it calls restoreSubmit and shows a status dialog. With no video it only shows the
 * record_video_msg error.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.network.NetworkUtils;

import app.api.ApiUrls;
import app.common.AppUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.UiUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;

public class DocumentUploadClick implements View.OnClickListener {
    public final VideoKycDetailsFragment host;

    public DocumentUploadClick(VideoKycDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (null != host.videoFile) {
            System.out.println(AppUtils.createLogBuilder("mVideoFile:").append(host.videoFile).toString());

            // The button is locked before the network check, which is why both failure branches
            // below call restoreSubmit.
            host.progress.setVisibility(View.VISIBLE);
            host.submitBtn.setText("");
            host.submitBtn.setEnabled(false);

            String mUploadFile = host.videoFile.getAbsolutePath();

            try {
                String mURL;

                HashMap<String, String> headers = new HashMap<>();
                new SessionManager(host.context);
                headers.put("Authorization", "Bearer " + SessionManager.getToken());

                File mainFile = new File(mUploadFile);
                // File.length returns 0 for a file that doesn't exist. The length travels with the
                // file to uploadFile under the form field name fileItem.
                long mainFileLength = mainFile.length();

                Log.e("REGISTRATION", "uploadDocumentFile Length: " + mainFileLength);

                // documentType is appended as text with no separator.
                mURL = ApiUrls.UPLOAD_DOCUMENT_URL + host.documentType;
                Log.e("REGISTRATION", "mURL: " + mURL);

                // The upload starts only when NetworkUtils.isNetworkAvailable returns true for the activity; otherwise a
                // no-internet dialog is shown.
                if (NetworkUtils.isNetworkAvailable(host.getActivity())) {

                    ApiClient apiClient = new ApiClient();
                    // The upload goes through an ApiClient instance, unlike the static request
                    // calls used for plain requests.
                    apiClient.uploadFile(host.context, mURL, mainFile, mainFileLength, "fileItem", headers, new VideoKycResponseCallback(host));
                } else {
                    host.restoreSubmit();
                    UiUtils.showTransactionStatusDialog(host.getActivity(), host.getActivity().getResources().getString(R.string.no_internet), host.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                host.restoreSubmit();
                UiUtils.showTransactionStatusDialog(host.getActivity(), host.context.getResources().getString(R.string.Error), host.context.getResources().getString(R.string.something_wrong), 0);
            }
        } else {
            String title = host.context.getResources().getString(R.string.Error);
            AppUtils.showMessage(host.context, R.string.record_video_msg, host.context, title, 0);
        }
    }
}
