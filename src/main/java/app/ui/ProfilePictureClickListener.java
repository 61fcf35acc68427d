/*
 * Uploads the profile picture chosen in ProfileDetailsFragment. With a path selected, it disables
 * the button, shows the spinner, and sends the file, its length and the name fileItem to
 * uploadDocumentUrl with the session's bearer token. ProfilePicUploadCallback receives the reply.
 * With no path, a long snackbar asks the user to pick a picture.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

public class ProfilePictureClickListener implements View.OnClickListener {
    public final ProfileDetailsFragment host;

    public ProfilePictureClickListener(ProfileDetailsFragment personalDetailsFragment2) {
        this.host = personalDetailsFragment2;
    }

    @Override
    public void onClick(View view) {
        // mSelectedImagePath must not be null here; an empty string means no picture was chosen.
        if (!this.host.mSelectedImagePath.isEmpty()) {
            this.host.button.setEnabled(false);
            this.host.button.setText("");
            this.host.mProgressBar.setVisibility(View.VISIBLE);
            ProfileDetailsFragment host = this.host;
            HashMap<String, String> postParam1 = new HashMap<>();
            new SessionManager(host.mContext);
            postParam1.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            Log.e(ProfileDetailsFragment.TAG, "Used_file_to_upload: " + host.mSelectedImagePath);
            File fileToUpload = new File(host.mSelectedImagePath);
            // File.length() returns 0 if the file does not exist, and that value is sent as is.
            long len = fileToUpload.length();
            Log.e(ProfileDetailsFragment.TAG, "uploadDocumentFile Length: " + len);
            String mURL = ApiUrls.uploadDocumentUrl;
            Log.e(ProfileDetailsFragment.TAG, "mURL: " + mURL);
            new ApiClient().uploadFile(host.mContext, mURL, fileToUpload, len, "fileItem", postParam1, new ProfilePicUploadCallback(host));
        } else {
            ProfileDetailsFragment host = this.host;
            String message = host.mContext.getString(R.string.please_select_profile_picture);
            Snackbar snackbar = Snackbar.make(host.mRootCoordinatorLayout, message, Snackbar.LENGTH_LONG);
            snackbar.setAction(host.mContext.getResources().getString(R.string.ok), SnackbarActionListener.INSTANCE);
            snackbar.show();
        }
    }
}
