/*
 * Resets a card PIN when its button is tapped. It requires the card reference number, the new PIN
 * and the OTP, checked in that order, and shows a snackbar for the first one that is blank. With
 * all three filled, it builds a JSON body with channel WP. If online, it disables the button,
 * shows a spinner and posts the body with the session bearer token, leaving the reply to
 * ResetPinResultCallback. If offline, it shows a toast instead.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import common.AppUtils;
import network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetPinClickListener implements View.OnClickListener {
    public final ActivateFragment host;

    public ResetPinClickListener(ActivateFragment activateFragment) {
        this.host = activateFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The checks stop at the first blank field, so each tap produces at most one message.
        if (AppUtils.isBlankField(this.host.searchCardInfo)) {
            ActivateFragment activateFragment = this.host;
            ActivateFragment.showSnackbar(activateFragment, activateFragment.context.getString(R.string.please_enter_card_ref_no));
        } else if (AppUtils.isBlankField(this.host.newPin)) {
            ActivateFragment activateFragment2 = this.host;
            ActivateFragment.showSnackbar(activateFragment2, activateFragment2.context.getString(R.string.enter_new_pin));
        } else if (AppUtils.isBlankField(this.host.otp)) {
            ActivateFragment activateFragment3 = this.host;
            ActivateFragment.showSnackbar(activateFragment3, activateFragment3.context.getString(R.string.enter_otp));
        } else {
            ActivateFragment activateFragment4 = this.host;
            try {
                new SessionManager(activateFragment4.context);
                HashMap headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                String url = ApiUrls.RESET_PIN_URL;
                String cardRefNo = activateFragment4.searchCardInfo.getText().toString();
                String newPin = activateFragment4.newPin.getText().toString();
                String otp = activateFragment4.otp.getText().toString();
                String body = "";
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("card_ref_no", cardRefNo);
                    jSONObject.put("channel_id", "WP");
                    jSONObject.put("new_pin", newPin);
                    jSONObject.put("otp", otp);
                    body = jSONObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetworkAvailable(activateFragment4.context)) {
                    // Nothing in this method re-enables the button or hides the spinner after the
                    // request is sent.
                    activateFragment4.rPinButton.setEnabled(false);
                    activateFragment4.rPinButton.setText("");
                    activateFragment4.rPinProgress.setVisibility(View.VISIBLE);
                    ApiClient.sendRequest(activateFragment4.context, url, 1, body, params, headers, new ResetPinResultCallback(activateFragment4));
                    return;
                }
                // When offline the button and spinner are never touched, so the user can tap again
                // straight away.
                Context context = activateFragment4.context;
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Exceptions outside the JSON step, such as from the token or from sending, are
                // logged under the host's tag with no user message.
                String tag = activateFragment4.tag;
                AppUtils.logError(e, AppUtils.newStringBuilder("resetPin: "), tag);
            }
        }
    }
}
