/*
 * Fetches the card price list. It builds an Authorization header from the session token and checks
 * the network. If the network is up, it sends a request with method code 0 and an empty body to
 * the price list URL. The reply goes to an AccountListCallback bound to the host.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import common.AppUtils;
import network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class FetchCardPriceTask implements Runnable {
    public final PrepaidCardOrderFragment host;

    public FetchCardPriceTask(PrepaidCardOrderFragment accountListFragment) {
        this.host = accountListFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        PrepaidCardOrderFragment accountListFragment = this.host;
        try {
            // The SessionManager instance is discarded; the static getToken is called only after
            // it is constructed with the host context.
            new SessionManager(accountListFragment.context);
            HashMap headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String url = ApiUrls.CARD_PRICE_LIST_URL;
            // When offline, a short toast is shown and nothing is sent. No
            // loading state is touched here.
            if (NetworkUtils.isNetworkAvailable(accountListFragment.context)) {
                ApiClient.sendRequest(accountListFragment.context, url, 0, "", params, headers, new AccountListCallback(accountListFragment));
            } else {
                Context context = accountListFragment.context;
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            String tag = accountListFragment.tag;
            // An exception here, from the token or from sending, is logged under the host's tag,
            // and the user sees nothing.
            AppUtils.logError(e, AppUtils.newStringBuilder("getCardPriceList: "), tag);
        }
    }
}
