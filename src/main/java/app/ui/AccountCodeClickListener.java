/*
 * Handles the create button of CreateVirtualAccountFragment. A ten-character account code sends an
 * authenticated request to the account-code endpoint, and CreateAccountResponseListener receives
 * the reply. While that request runs, the button is blanked and disabled and a progress bar is
 * shown. Any other length shows a Snackbar instead. The listener reads and changes the fragment's
 * public views directly, so those fields must be set before a click can arrive.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import com.google.android.material.snackbar.Snackbar;

import in.lorvitor.app.R;

import java.util.HashMap;

public class AccountCodeClickListener implements View.OnClickListener {

    public final CreateVirtualAccountFragment owner;

    public AccountCodeClickListener(CreateVirtualAccountFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // AppUtils.textLength decides the branch: a 9- or 11-character entry goes to the Snackbar
        // and sends nothing.
        if (AppUtils.textLength(owner.accountCodeInput) == 10) {

            // Blanking and disabling the button keeps a second tap from sending a duplicate
            // request while this one runs; nothing in this method re-enables it.
            owner.createButton.setText("");
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.createButton.setEnabled(false);

            try {
                new SessionManager(owner.context);

                HashMap<String, String> headers = new HashMap<>();
                // The access token is read through a static call after a SessionManager is built
                // with the fragment's context, and is sent as a Bearer header.
                headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

                HashMap<String, String> params = new HashMap<>();

                String accountCode = owner.accountCodeInput.getText().toString().trim();
                // The trimmed code becomes the last path segment, e.g. code 1234567890 gives
                // accountCodeUrl followed by "/1234567890".
                String mURL = ApiUrls.accountCodeUrl + "/" + accountCode;

                Log.e(CreateVirtualAccountFragment.TAG, "mURL: " + mURL);

                // Sent with empty params; the reply goes to CreateAccountResponseListener, which
                // gets the same fragment as owner.
                ApiClient.sendRequest(owner.context, mURL, 0, "", params, headers,
                        new CreateAccountResponseListener(owner));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            String msg = owner.context.getResources().getString(R.string.Account_Code_10_msg);
            Snackbar snackbar = Snackbar.make(owner.rootLayout, msg, Snackbar.LENGTH_LONG);
            // The OK action has an empty body, so tapping it only dismisses the Snackbar.
            snackbar.setAction(owner.context.getResources().getString(R.string.ok), v1 -> { });
            snackbar.show();
        }
    }
}
