/*
 * Fetches DTH customer details when the subscriber-ID control in DthRechargeFragment is clicked.
 * It reads the fragment's static subscriber field and selected plan, so both must be set before a
 * click. An ID shorter than 8 characters, or no plan, shows a snackbar and sends nothing.
 * Otherwise the info text is cleared, progress is shown, and an authorized request is handed to
 * DthInfoCallback.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class SubscriberIdClickListener implements View.OnClickListener {

    public final DthRechargeFragment fragment;

    public SubscriberIdClickListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Length is checked before the plan: a 7-character ID is rejected here even when a plan is
        // selected, and 8 or more passes.
        if (AppUtils.getTextLength(DthRechargeFragment.subscriberField) < 8) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.valid_subscriber_id_msg));
        } else if (DthRechargeFragment.selectedPlan == null) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Select_Operator));
        } else {
            fragment.infoText.setText("");
            fragment.infoProgress.setVisibility(View.VISIBLE);
            try {
                SessionManager sessionManager = new SessionManager(fragment.context);
                final HashMap<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + SessionManager.getAccessToken());

                HashMap<String, String> bodyContent = new HashMap<>();
                // add query params to the api url
                String mURL = ApiUrls.dthCustomerInfoUrl +
                        "Operator=" + DthRechargeFragment.selectedPlan.operatorCode +
                        "&SubscriberId=" + DthRechargeFragment.subscriberField.getText().toString();
                Log.e(DthRechargeFragment.TAG, "mURL: " + mURL);
                // The body string is empty and the body map is empty; DthInfoCallback receives the
                // reply.
                ApiClient.sendRequest(fragment.context, mURL, 0, "",
                        bodyContent, header, new DthInfoCallback(fragment));
            } catch (Exception e) {
                fragment.infoText.setText(fragment.context.getString(R.string.view_info));
                fragment.infoProgress.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

}
