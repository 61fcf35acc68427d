/*
 * Retries the account-open request for AccountOpenFragment when clicked. It shows the fragment's
 * progress view and sends a bearer-token request with no params and an empty body. The reply goes
 * to AccountOpenCallback, which gets both the fragment and that progress view.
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
import java.util.Map;

public class ReloadClickListener implements View.OnClickListener {
    public final AccountOpenFragment owner;

    public ReloadClickListener(AccountOpenFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onClick(View v) {
        // The progress view is shown before the request is built, so a failure below must hide it
        // again.
        owner.bomProgress.setVisibility(View.VISIBLE);
        try {

            SessionManager session = new SessionManager(owner.getActivity());
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            Map<String, String> params = new HashMap<>();
            String mUrl = ApiUrls.ACCOUNT_OPEN_URL;
            Log.e(AccountOpenFragment.TAG, "mURL: " + mUrl);
            ApiClient.sendRequest(owner.getActivity(), mUrl, 0, "", params, header, new AccountOpenCallback(owner, owner.bomProgress));
        } catch (Exception e) {
            e.printStackTrace();
            // If building or sending fails, an error dialog with the generic message is shown and
            // the progress view is hidden.
            AppUtils.showTransactionStatusDialog(owner.getActivity(),owner.getActivity().getResources().getString(R.string.Error), owner.getResources().getString(R.string.something_wrong),0);
            owner.bomProgress.setVisibility(View.GONE);
        }
    }
}
