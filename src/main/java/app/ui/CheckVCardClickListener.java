/*
 * Checks that the card reference field on ActivateFragment has text and, when the device is
 * online, sends that text to the check-vCard endpoint. While the request runs, the send button is
 * disabled, its text cleared and its progress view shown. SendCardCallback receives the result and
 * is given the fragment.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

public class CheckVCardClickListener implements View.OnClickListener {
    public final ActivateFragment host;

    public CheckVCardClickListener(ActivateFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // An empty field stops here with a snackbar, with no request and no change to the button.
        if (AppUtils.isEmptyField(this.host.searchCardInfo)) {
            ActivateFragment.showSnackbar(this.host, this.host.context.getString(R.string.please_enter_card_ref_no));
            return;
        }
        ActivateFragment activateFragment = this.host;
        Objects.requireNonNull(activateFragment);
        try {
            SessionManager sessionManager = new SessionManager(activateFragment.context);
            HashMap<String, String> decodedBody = new HashMap<>();
            // The bearer token travels in this map as the Authorization entry; bodyMap stays
            // empty.
            decodedBody.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> bodyMap = new HashMap<>();
            String url = ApiUrls.CHECK_VCARD_URL;
            // The typed card number is converted by NetworkUtils.toRequestBody and sent as the
            // string body of a method-code-1 request.
            String cardNo = NetworkUtils.toRequestBody(this.host.searchCardInfo.getText().toString());

            // Connectivity is checked before the button is touched, so an offline tap only shows a
            // toast and leaves the button usable.
            if (NetworkUtils.isConnected(this.host.context)) {
                this.host.vCardSendButton.setEnabled(false);
                this.host.vCardSendButton.setText("");
                this.host.vCardSendProgress.setVisibility(View.VISIBLE);

                ApiClient.request(this.host.context, url, 1, cardNo, bodyMap,
                        decodedBody, new SendCardCallback(this.host));
            } else {
                Context context = activateFragment.context;
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any exception is logged with a "checkVCard: " prefix under the fragment's tag.
            AppUtils.logException(ex, AppUtils.startLog("checkVCard: "), host.tag);
        }
    }
}
