/*
 * Starts an LIC premium payment for LicPolicyDetailsActivity when clicked. A non-cancelable
 * progress dialog is shown first. A request body built from the activity's policy number, amount,
 * mobile, biller operator, holder name and email is then sent to RECHARGE_URL with a bearer-token
 * header. LicPolicyDetailsCallback receives the reply together with the dialog.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LicPolicyDetailsActivity;

import app.api.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import java.util.HashMap;

public class RechargeClickListener implements View.OnClickListener {
    public final LicPolicyDetailsActivity activity;

    public RechargeClickListener(LicPolicyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ProgressDialog pd = new ProgressDialog(activity, 0);
        pd.setMessage(activity.getResources().getString(R.string.Processing_dot_dot));
        pd.setCancelable(false);
        // Being non-cancelable, the dialog stays up. It is passed to LicPolicyDetailsCallback, and
        // the catch below dismisses it if building or sending the request throws.
        pd.show();

        try {
            new SessionManager(activity.getApplicationContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            // params stays empty; all request data travels in mRequestBody.
            final HashMap<String, String> params = new HashMap<>();

            String mRequestBody = NetworkUtils.buildLicPremiumBody(activity.policyNumber, activity.amount, activity.mobile,
                    "app", "", activity.biller.operator, activity.holderName, activity.email);
            Log.e(activity.tag, "makeRecharge Body: " + mRequestBody);

            String mURL = ApiUrls.RECHARGE_URL; //Recharge request url
            Log.e(activity.tag, "mURL: " + mURL);

            ApiClient.sendRequest(activity.getApplicationContext(), mURL,
                    1, mRequestBody, params, headers, new LicPolicyDetailsCallback(activity, pd));

        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
            // The dialog shows the biller's message, not the exception's.
            AppUtils.showTransactionStatusDialog(activity, activity.getString(R.string.error), activity.biller.message, 0);
        }
    }
}
