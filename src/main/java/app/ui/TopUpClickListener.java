/*
 * Checks ActivateFragment's card reference and top-up amount fields. When both are filled, it
 * sends a JSON top-up request and holds the button in a loading state while TopUpCallback waits
 * for the reply. A missing field shows a snackbar, and being offline shows a toast, without any
 * request being sent.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.network.NetworkUtils;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import common.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class TopUpClickListener implements View.OnClickListener {

    public final ActivateFragment owner;

    public TopUpClickListener(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // The card reference is checked before the amount, so only the first missing field is
        // reported.
        if (AppUtils.isBlank(this.owner.searchCardInfo)) {
            ActivateFragment.showSnackbar(this.owner, this.owner.context.getString(R.string.please_enter_card_ref_no));
        } else if (AppUtils.isBlank(this.owner.topUpAmount)) {
            ActivateFragment.showSnackbar(this.owner, this.owner.context.getString(R.string.please_enter_topUp_amount));
        } else {
            String cardRefNumber, topUpAmount, mode;
            JSONObject jsonObject;
            new SessionManager(this.owner.context);
            HashMap<String, String> headers = new HashMap<>();

            HashMap<String, String> param = AppUtils.putHeader(AppUtils.builderOf("Bearer "), headers, "Authorization");

            String URL = ApiUrls.TOP_UP_CARD_URL;
            String mRequestBody = "";

            cardRefNumber = owner.searchCardInfo.getText().toString();
            topUpAmount = owner.topUpAmount.getText().toString();
            mode = owner.paymentMode.getText().toString();

            try {
                // The card number and amount are sent as the fields' raw text strings; the channel
                // and source are fixed values.
                jsonObject = new JSONObject();
                jsonObject.put("card_ref_no", cardRefNumber);
                jsonObject.put("channel_id", "WP");
                jsonObject.put("load_amount", topUpAmount);
                jsonObject.put("source", "app");

                mRequestBody = jsonObject.toString();
            } catch (Exception e) {
                // If building the JSON fails, mRequestBody stays empty and the request below is
                // still sent with that empty body.
                e.printStackTrace();
            }

            try {
                if (NetworkUtils.isNetworkAvailable(this.owner.context)) {
                    // The button is disabled and its text cleared while the progress indicator
                    // shows. Nothing in this method restores them, so a reply or an exception must
                    // be handled elsewhere to undo it.
                    this.owner.cardTopUpButton.setEnabled(false);
                    this.owner.cardTopUpButton.setText("");
                    this.owner.cardTopUpProgress.setVisibility(View.VISIBLE);

                    ApiClient.request(this.owner.context, URL, 1,
                            mRequestBody, param, headers,
                            new TopUpCallback(this.owner));

                } else {
                    Toast.makeText(this.owner.context, this.owner.context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {

                // The exception is logged under the fragment's tag; by then the button may already
                // be disabled.
                String str = this.owner.tag;
                AppUtils.logException(e2, AppUtils.builderOf("topUpCard: "), str);
            }
        }
    }

}
