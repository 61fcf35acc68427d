package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.model.AccountResponse;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;

/**
 * Third registration step: a non-empty answer to the GST upload stores its document id and then uploads
 * the file at owner.insideShopImagePath under the part name "fileItem". Null or empty data ends here with no
 * UI change.
 */
public class OnlineSellerDocumentUploadCallback implements ResponseCallback
{
    public final RegisterFragment owner;

    public OnlineSellerDocumentUploadCallback(RegisterFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data)
    {
        if(data != null && !data.isEmpty())
        {
            AccountResponse d = owner.gson.fromJson(data, AccountResponse.class);
            owner.gstRequestCount = d.data.id;

            //Upload the selected document file
            HashMap<String, String> headers = new HashMap<>();
            new SessionManager(owner.context);
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            Log.e(owner.tag, "Used_file_to_upload: " + owner.insideShopImagePath);
            File file = new File(owner.insideShopImagePath);
            // File.length() returns 0 for a missing file, and that value is passed to the upload
            // unchanged.
            long length = file.length();
            Log.e(owner.tag, "uploadDocumentFile Length: " + length);

            String url = ApiUrls.UPLOAD_DOCUMENT_URL;
            Log.e(owner.tag, "mURL: " + url);
            new ApiClient().uploadFile(owner.context, url, file, length, "fileItem", headers,
                    new ReceiptUploadCallback(owner));
        }
    }

    @Override
    public void onError(String error)
    {
        // Restores the register button and hides the progress bar so the user can try again.
        owner.registerButton.setText(owner.context.getString(R.string.Register));
        owner.registerButton.setEnabled(true);
        owner.progressBar.setVisibility(View.GONE);

        AppUtils.showTransactionStatusDialog(owner.context,
                owner.context.getString(R.string.error), error, 0);
    }
}
