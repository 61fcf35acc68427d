/*
 * Handles a tap on the card order button by asking the server for card details at cardDetailsUrl,
 * sending the saved bearer token in the Authorization header. The button's label is swapped for a
 * progress indicator before anything else. The reply goes to OrderCardCallback, which gets the
 * same fragment. When there is no network, or building the request throws, this listener undoes
 * the button change itself, then shows a toast or logs the error.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.network.NetworkUtils;
import app.util.AppUtils;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class CardDetailsClickListener implements View.OnClickListener {
    private final PrepaidCardOrderFragment fragment;

    public CardDetailsClickListener(PrepaidCardOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clearing the label leaves only the progress indicator visible. Both paths that do not
        // send the request hide the indicator and put the order label back.
        fragment.buttonProgress.setVisibility(View.VISIBLE);
        fragment.submitButton.setText("");

        // creating and adding headers
        try {
            SessionManager prefManager = new SessionManager(fragment.context);
            HashMap<String, String> DocHeaders = new HashMap<>();
            String authToken = "Bearer " + SessionManager.getToken();
            DocHeaders.put("Authorization", authToken);
            // No query parameters are sent, so this map stays empty.
            HashMap<String, String> paramsAlternate;
            paramsAlternate = new HashMap<>();
            String mURLNew = ApiUrls.cardDetailsUrl;

            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                ApiClient.sendRequest(fragment.context,
                        mURLNew,
                        0,
                        "",
                        paramsAlternate,
                        DocHeaders,
                        new OrderCardCallback(fragment)
                );
            } else {
                fragment.buttonProgress.setVisibility(View.GONE);
                fragment.submitButton.setText(fragment.context.getString(R.string.order));
                Toast.makeText(fragment.context, fragment.context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            fragment.buttonProgress.setVisibility(View.GONE);
            fragment.submitButton.setText(fragment.context.getString(R.string.order));
            String TAG = fragment.tag;
            // The error is only logged, and the user sees no message on this path.
            AppUtils.logError(new StringBuilder("getCardDetails: "), e, TAG);
        }
    }
}
