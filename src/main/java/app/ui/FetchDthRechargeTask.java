package app.ui;

import android.util.Log;
import android.view.View;

import app.connectivity.NetworkUtils;
import app.network.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Requests recharge info for the subscriber number typed in PaymentFieldFragment and hands the
 * response to TransactionResponseListener2.
 */
public class FetchDthRechargeTask implements Runnable {
    public final PaymentFieldFragment fragment;

    public FetchDthRechargeTask(PaymentFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            new SessionManager(PaymentFieldFragment.appContext);
            HashMap<String, String> customHeader = new HashMap<>();
            customHeader.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            // The trimmed subscriber text goes into the path as typed. The fixed suffix is already
            // percent-encoded, with %20 standing for a space.
            String mURL = ApiUrls.RECHARGE_INFO_URL + fragment.subscriberInput.getText().toString().trim() + "/DTH%20Recharge";
            Log.e(PaymentFieldFragment.logTag, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(PaymentFieldFragment.appContext)) {
                ApiClient.request(PaymentFieldFragment.appContext, mURL, 0, null, params, customHeader, new TransactionResponseListener2(fragment));
            } else {
                // Offline, no request is made. The view switch is guarded by shimmerLayout.a(),
                // but the refresh check below runs either way.
                if (fragment.shimmerLayout.a()) {
                    fragment.shimmerLayout.d();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(PaymentFieldFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), PaymentFieldFragment.appContext.getResources().getString(R.string.no_internet), PaymentFieldFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            // Any exception here, including one from reading the input, shows the generic
            // something_wrong state.
            e.printStackTrace();
            if (fragment.shimmerLayout.a()) {
                fragment.shimmerLayout.d();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(PaymentFieldFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), PaymentFieldFragment.appContext.getResources().getString(R.string.Error_Occurred), PaymentFieldFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
