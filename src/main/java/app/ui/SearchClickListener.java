/*
 * Handles the card-history search click for an ActivateFragment. It checks in order that the card
 * reference, from date and to date fields are filled, and shows a snackbar for the first empty
 * one. It then builds a JSON body with those three values and a fixed channel id. The body is sent
 * to ApiUrls.CARD_HISTORY_URL with the session bearer token. While the request is sent, the
 * progress view shows and the search button is disabled and blanked. A HistoryResponseCallback
 * built around the same owner receives the result.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.api.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchClickListener implements View.OnClickListener {
    /**
     * The fragment whose fields, activity and tag this listener reads; it is fixed at
     * construction.
     */
    public final ActivateFragment owner;

    public SearchClickListener(ActivateFragment _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View view) {
        // Only the first empty field is reported per click. For example, if the card number and
        // both dates are empty, only the card number message appears.
        if (owner.searchCardInfo.getText().toString().isEmpty()) {
            ActivateFragment.showSnackbar(owner, owner.activity.getString(R.string.please_enter_card_ref_no));
        } else if (owner.fromDate.getText().toString().isEmpty()) {
            ActivateFragment.showSnackbar(owner, owner.activity.getString(R.string.please_select_from_date));
        } else if (owner.toDate.getText().toString().isEmpty()) {
            ActivateFragment.showSnackbar(owner, owner.activity.getString(R.string.please_select_to_date));
        } else {
            try {
                new SessionManager(owner.activity);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                String mURL = ApiUrls.CARD_HISTORY_URL;
                String cardRefNo = owner.searchCardInfo.getText().toString();
                String fromDate = owner.fromDate.getText().toString();
                String toDate = owner.toDate.getText().toString();
                String body;
                try {
                    JSONObject object = new JSONObject();
                    // The keys card_ref_no, channel_id, from_date and to_date form the request
                    // body; the dates are sent as the text shown in the fields.
                    object.put("card_ref_no", cardRefNo);
                    object.put("channel_id", "WP");
                    object.put("from_date", fromDate);
                    object.put("to_date", toDate);
                    body = object.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If building the JSON fails, body falls back to an empty string and the
                    // request is still sent.
                    body = "";
                }
                if (NetworkUtils.isNetworkAvailable(owner.activity)) {
                    // This listener never re-enables the button, restores its text or hides the
                    // progress view itself.
                    owner.showCardHistoryProgress.setVisibility(View.VISIBLE);
                    owner.showCardHistoryButton.setEnabled(false);
                    owner.showCardHistoryButton.setText("");
                    // POST request
                    ApiClient.sendRequest(owner.activity, mURL, 1, body, params, headers, new HistoryResponseCallback(owner));
                } else {
                    // When NetworkUtils.isNetworkAvailable returns false, no request is made and only a toast is shown.
                    Context context = owner.activity;
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Failures here are only logged under the owner's tag, with no snackbar or toast
                // shown.
                String tag = owner.tag;
                Log.e(tag, "showHistory: " + e.getMessage());
            }
        }
    }
}
