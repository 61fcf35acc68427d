package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;

import core.shared.ui.util.AppUtils;

import app.config.ApiUrls;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class LicPremiumClickListener implements View.OnClickListener {
    public final LicHomeFragment fragment;

    public LicPremiumClickListener(LicHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order (mobile, policy, payment mode), and only the first failure is shown.
        boolean flag = false;
        if (!EmailValidator.isValidMobile(fragment.mobileEdit.getText().toString().trim())) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.mobileError));
        } else if (AppUtils.isEmpty(fragment.policyEdit)) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.emptyPolicy));
        } else if (!fragment.paymentMode.equals("")) {
            flag = true;
        } else {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.select_payment_option));
        }

        if (flag) {

            // The dialog is shown before the request and handed to PolicyLookupCallback along with
            // the fragment.
            ProgressDialog progress = new ProgressDialog(fragment.context, 0);
            AppUtils.showProgress(fragment.context, R.string.Processing_dot_dot, progress, false);

            try {
                SessionManager sm = new SessionManager(fragment.context);
                HashMap<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<String, String>();
                String policy = fragment.policyEdit.getText().toString().trim();
                String mobile = fragment.mobileEdit.getText().toString().trim();
                String JsonBody = "", mode = fragment.paymentMode;
                // If building the JSON fails, JsonBody stays "" and the request below is still
                // sent.
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("canumber",policy);
                    jo.put("mobile",mobile);
                    jo.put("mode",mode);
                    jo.put("source","app");
                    JsonBody = jo.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(LicHomeFragment.TAG, "makeRecharge Body: "+ JsonBody);
                String mURL = ApiUrls.rechargeUrl;
                Log.e(LicHomeFragment.TAG, "mURL: "+ mURL);

                ApiClient.request(fragment.context, mURL, 1, JsonBody, params, header, new PolicyLookupCallback(fragment, progress));

            } catch (Exception e) {
                // A failure before the request is queued dismisses the dialog here, since no
                // callback will run.
                e.printStackTrace();
                progress.dismiss();
                fragment.showSnackbar(fragment.context.getResources().getString(R.string.errorMsg));
            }
        }
    }
}
