/*
 * Click handler that asks the server for a card PIN reset OTP for the card reference typed into
 * ActivateFragment. With a non-empty field and a connection, it locks the reset button behind a
 * progress indicator and posts a JSON body, handing the reply to ResetPinResponseListener.
 * Otherwise it shows a snackbar or a toast and sends nothing.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import common.helper.AppUtils;
import common.network.NetworkUtils;

import app.config.ApiUrls;

import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests an OTP for resetting the card PIN when clicked
 */
public class CardPinResetOtpListener implements View.OnClickListener {
    public final ActivateFragment screen;
    public CardPinResetOtpListener(ActivateFragment screen) { this.screen = screen; }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isEmpty(screen.searchCardInfo)) {
            try {
                new SessionManager(screen.context);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                HashMap<String, String> params = new HashMap<>();
                String mURL = ApiUrls.cardPinOtpUrl;
                // The reference is sent exactly as typed, without trimming; the emptiness check
                // above is the only check made here.
                String cardRefNo = screen.searchCardInfo.getText().toString();
                String body;
                try {
                    JSONObject object = new JSONObject();
                    object.put("card_ref_no", cardRefNo);
                    object.put("channel_id", "WP");
                    object.put("trigger_otp_for", "CARD_PIN_RESET");
                    body = object.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If building the JSON fails, the request still goes out, with an empty body.
                    body = "";
                }
                if (NetworkUtils.isConnected(screen.context)) {
                    // The button is disabled and blanked before sending, so repeated taps cannot
                    // start a second request while the progress indicator is showing.
                    screen.resetPinButton.setEnabled(false);
                    screen.resetPinButton.setText("");
                    screen.resetPinProgress.setVisibility(View.VISIBLE);
                    // 1 = POST
                    ApiClient.request(screen.context, mURL, 1, body, params, headers, new ResetPinResponseListener(screen));
                } else {
                    // Offline, only a toast is shown and the button stays enabled.
                    Toast.makeText(screen.context, screen.context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.builderOf("triggerOtp: "), screen.tag);
            }
        } else {
            // Edit text is empty
            ActivateFragment.showSnackbar(screen, screen.context.getString(R.string.please_enter_card_ref_no));
        }
    }
}
