/*
 * Uploads the selected proof image when the button is clicked on an UploadProofFragment. With an
 * image chosen, it blanks and disables the button, shows the progress bar, and 400 ms later sends
 * the file at the stored path, with its length and a bearer token, to a fixed upload endpoint.
 * KycStatusCallback handles the reply. Without an image, a long toast asks the user to upload
 * proof.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;

public class UploadClickListener implements View.OnClickListener {
    public UploadClickListener(UploadProofFragment hostFragment) {
        host = hostFragment;
    }
    public final UploadProofFragment host;

    @Override
    public void onClick(View v) {
        if (host.imageSelected) {
            host.uploadButton.setText("");
            host.uploadButton.setEnabled(false);
            // The upload is posted on the progress bar returned by setVisibility. The 400 ms delay
            // lets the spinner appear before the request work begins.
            AppUtils.setVisibility(host.progressBar, View.VISIBLE)
                    .postDelayed((Runnable)(new Runnable() {
                        @Override
                        public void run() {
                            UploadProofFragment fragment = host;
                            String path = fragment.imagePath;
                            try {
                                HashMap<String, String> headers = new HashMap<>();
                                new SessionManager(fragment.context);
                                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                                File file = new File(path);
                                // The length is read from the file on disk and passed alongside
                                // it; for a path that does not exist, File.length returns 0.
                                long length = file.length();
                                Log.e(fragment.TAG, "uploadDocumentFile Length: " + length);
                                String baseUrl = ApiUrls.BASE_URL;
                                new ApiClient()
                                        .uploadFile(fragment.context, "https://uploads.example/api/file/upload", file, length,
                                        "fileItem", headers, new KycStatusCallback(fragment));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }), 400L);
        } else {
            // No image has been chosen, so the button stays enabled and nothing is sent.
            Context ctx = host.context;
            AppUtils.showToast(ctx, R.string.Please_upload_Proof, host.context, Toast.LENGTH_LONG);
        }

    }

}
