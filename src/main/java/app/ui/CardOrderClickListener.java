/*
 * Turns a click on the prepaid card order form into a card order confirmation request. It reads
 * the quantity and delivery address from the two views and takes the per-card price and total from
 * the first entry of the fragment's cardOptions. It serialises these to JSON and sends them with a
 * bearer authorization map through ApiClient, leaving the reply to OrderCardConfirmCallback.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import core.net.NetworkUtils;
import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class CardOrderClickListener implements View.OnClickListener {
    public final PrepaidCardOrderFragment fragment;
    public final TextView quantityView;
    public final EditText addressView;

    public CardOrderClickListener(PrepaidCardOrderFragment fragment, TextView quantityView, EditText addressView) {
        this.fragment = fragment;
        this.quantityView = quantityView;
        this.addressView = addressView;
    }
    @Override
    public void onClick(View view) {
        // Not caught: a quantity text that is not an integer, such as an empty field, throws
        // NumberFormatException before any request is built.
        int quantity = Integer.parseInt(quantityView.getText().toString());
        String price = fragment.cardOptions.get(0).amountPerCard;
        String address = addressView.getText().toString();
        String totalAmount = fragment.cardOptions.get(0).totalAmount;
        // Stays empty if building the JSON fails, and the request is then still sent with this
        // empty body.
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount_per_card", price);
            jsonObject.put("delivery_address", address);
            jsonObject.put("no_of_card", quantity);
            jsonObject.put("source", "App");
            jsonObject.put("total_amount", totalAmount);
            body = jsonObject.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SessionManager session = new SessionManager(fragment.context);
        HashMap<String, String> reqParam = new HashMap<>();
        HashMap reqHeader = AppUtils.putBearerHeader(AppUtils.newBuilder("Bearer "), reqParam, "Authorization");
        String URL = ApiUrls.ORDER_CARD_CONFIRM_URL;
        AppUtils.logError("orderCardConfirm: ", body, fragment.tag);
        // Without a connection, only a no-internet toast is shown and no request is made.
        if (NetworkUtils.isConnected(fragment.context)) {
            try {
                ApiClient.sendRequest(fragment.context, URL, 1, body, reqHeader, reqParam, new OrderCardConfirmCallback(fragment));
            } catch (Exception e) {
                String tag = fragment.tag;
                // Failures raised while sending the request are logged, not shown to the user.
                AppUtils.logException(e, AppUtils.newBuilder("orderCardConfirm: "), tag);
            }
        } else {
            Context context = fragment.context;
            AppUtils.showToast(context, R.string.no_internet, context, 0);
        }
    }
}
