/*
 * Handles the redeem button of a reward product dialog. onClick reads the delivery address from
 * the field and shows a progress dialog. It then builds a JSON body with coins, address, reward id
 * and a fixed source of "app", and sends it with a bearer token to the redeem URL when a network
 * is available. The response goes to ApiResponseCallback, which receives the adapter and the
 * progress dialog. The reward dialog is dismissed after the request is sent, after the offline
 * message and after a caught exception alike.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class RedeemClickListener implements View.OnClickListener {

    public final RewardProductAdapter adapter;

    public final String coins;

    public final EditText addressField;

    public final String rewardId;

    public final androidx.appcompat.app.AlertDialog dialog;

    public RedeemClickListener(RewardProductAdapter rewardProductAdapter, String coins, EditText addressField, String rewardId, androidx.appcompat.app.AlertDialog dialog) {
        this.adapter = rewardProductAdapter;
        this.coins = coins;
        this.addressField = addressField;
        this.rewardId = rewardId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        RewardProductAdapter rewardProductAdapter = this.adapter;
        String coins = this.coins;
        EditText addressField = this.addressField;
        String rewardId = this.rewardId;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        // Fails fast with a NullPointerException before any dialog is shown if no adapter was
        // given; the adapter's context is used for every dialog and for the request.
        Objects.requireNonNull(rewardProductAdapter);
        String address = addressField.getText().toString();
        ProgressDialog progressDialog = new ProgressDialog(rewardProductAdapter.context, 0);
        AppUtils.showProgressDialog(rewardProductAdapter.context, R.string.Please_Wait___, progressDialog, false);
        try {
            // A SessionManager is constructed before the static getToken call reads the token; the
            // instance itself is not kept.
            new SessionManager(rewardProductAdapter.context);
            HashMap headers = new HashMap();
            StringBuilder authorization = new StringBuilder();
            authorization.append("Bearer ");
            authorization.append(SessionManager.getToken());
            headers.put("Authorization", authorization.toString());
            HashMap<String, String> params = new HashMap<>();
            String requestBody = "";
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("coins", coins);
                jSONObject.put("delivary_address", address);
                jSONObject.put("reward_id", rewardId);
                jSONObject.put("source", "app");
                requestBody = jSONObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("mRequestBody:" + requestBody);
            String url = ApiUrls.REDEEM_REWARD_URL;
            System.out.println("mURL:" + url);
            if (NetworkUtils.isNetworkAvailable(rewardProductAdapter.context)) {
                // The progress dialog is not dismissed on this path; it is handed to
                // ApiResponseCallback along with the adapter.
                ApiClient.sendRequest(rewardProductAdapter.context, url, 1, requestBody, params, headers, new ApiResponseCallback(rewardProductAdapter, progressDialog));
            } else {
                progressDialog.dismiss();
                DialogUtils.showTransactionStatusDialog(rewardProductAdapter.context, rewardProductAdapter.context.getResources().getString(R.string.Network_Error), rewardProductAdapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Context context = rewardProductAdapter.context;
            AppUtils.showMessageDialog(context, R.string.something_wrong, context, context.getResources().getString(R.string.Error), 0);
        }
        dialog.dismiss();
    }
}
