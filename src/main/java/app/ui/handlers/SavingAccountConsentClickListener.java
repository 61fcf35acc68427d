/*
 * Sends the saving-account request only after the consent box is ticked. With the box checked, it
 * builds a bearer-token header from SessionManager. It then calls ApiClient.makeRequest for
 * SAVING_ACCOUNT_URL, handing the reply to SavingAccountResponseCallback. When unchecked, it shows
 * the consent_msg toast instead.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.SavingAccountSliderActivity;

import java.util.HashMap;

import app.network.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

public class SavingAccountConsentClickListener implements View.OnClickListener {

    public final SavingAccountSliderActivity activity;

    public SavingAccountConsentClickListener(SavingAccountSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The box is read at click time, so unticking it before the next click blocks a repeat
        // request.
        if (activity.checkBox.isChecked()) {
            try {
                // Created before the static getToken call below.
                new SessionManager(activity);
                HashMap headers = new HashMap<>();
                // The header value is "Bearer " followed by the session token.
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                String url = ApiUrls.SAVING_ACCOUNT_URL;
                System.out.println("mURL:" + url);
                // Sent with empty params. The reply goes to SavingAccountResponseCallback.
                ApiClient.makeRequest(activity, url, 0, "", params, headers, new SavingAccountResponseCallback(activity));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building or sending the request shows the generic error
                // toast.
                Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.consent_msg),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
