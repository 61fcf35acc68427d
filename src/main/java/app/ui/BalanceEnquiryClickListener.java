/*
 * Handles the balance enquiry button for ActivateFragment. With a card reference entered, it hides
 * the other result panels and, when the network is up, posts the reference to balanceEnquiryUrl
 * with the session's bearer token. The button stays disabled, with its spinner showing, until
 * BalanceQueryListener takes over. An empty field shows a snackbar; no network shows a toast.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import app.config.ApiUrls;
import app.helper.AppUtils;
import app.util.ApiClient;
import app.util.SessionManager;

public class BalanceEnquiryClickListener implements View.OnClickListener {
    public final ActivateFragment host;

    public BalanceEnquiryClickListener(ActivateFragment activateFragment) {
        this.host = activateFragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isFieldEmpty(this.host.searchCardInfo)) {
            this.host.topUpLayout.setVisibility(View.GONE);
            this.host.updateStatusLayout.setVisibility(View.GONE);
            this.host.cardHistoryLayout.setVisibility(View.GONE);
            this.host.historyRecyclerView.setVisibility(View.GONE);
            this.host.resetPinLayout.setVisibility(View.GONE);
            ActivateFragment host = this.host;
            new SessionManager(host.context);
            HashMap<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> postBodyParams = new HashMap<>();
            String mURL = ApiUrls.balanceEnquiryUrl;
            // The body is built from the card reference, with the other two arguments empty.
            String refNo = NetworkUtils.buildRequestBody(host.searchCardInfo.getText().toString(), "", "");
            if (NetworkUtils.isNetworkAvailable(host.context)) {
                // The button is disabled and blanked while the spinner shows, so repeated taps do
                // not send a second request.
                host.balanceEnqButton.setEnabled(false);
                host.balanceEnqButton.setText("");
                host.balanceEnqProgress.setVisibility(View.VISIBLE);
                try {
                    ApiClient.sendRequest(host.context, mURL, 1, refNo, postBodyParams, stringHashMap, new BalanceQueryListener(host));
                } catch (Exception e) {
                    // If sending throws, the button and its label are restored at once, since no
                    // reply will arrive.
                    AppUtils.logException(e, new StringBuilder("getBalanceQuery: "), host.tag);
                    host.balanceEnqButton.setEnabled(true);
                    host.balanceEnqButton.setText(host.context.getString(R.string.balance_enquiry));
                    host.balanceEnqProgress.setVisibility(View.GONE);
                }
            } else {
                Context context = host.context;
                AppUtils.showToast(context, R.string.no_internet, context, 0);
            }
        } else {
            ActivateFragment host = this.host;
            ActivateFragment.showSnackbar(host, host.context.getString(R.string.please_enter_card_ref_no));
        }
    }
}
