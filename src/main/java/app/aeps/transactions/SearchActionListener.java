/*
 * On the keyboard's search action, switches the owning TransactionsFragment to its loading state.
 * It then requests a search URL built from the trimmed query and passes the response to a
 * SearchResponseCallback. It works directly on the fragment's public views and on the static
 * token, credential, context and activity that TransactionsFragment sets in onAttach and onCreate.
 * When offline, or when building the request throws, it shows the fragment's error panel and stops
 * the swipe spinner itself, then hides the keyboard.
 */
package app.aeps.transactions;

import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.lorvitor.app.landelix.R;

import java.util.HashMap;

import app.aeps.util.ApiClient;
import app.aeps.util.DateUtils;
import app.network.NetworkUtils;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final TransactionsFragment fragment;
    public final View rootView;

    /**
     * Consumes every IME_ACTION_SEARCH by returning true, even when a running load means nothing
     * is sent; other actions return false and keep their default handling.
     */
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {

        final TransactionsFragment fragment = this.fragment;
        final View rootView = this.rootView;

        boolean b = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // While shimmerLayout.isShimmerStarted() returns true, the action sends no request and the keyboard
            // stays open.
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.transactionsList.setVisibility(View.GONE);
                fragment.shimmerLayout.startShimmer();
                try {
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.transactionsList.setVisibility(View.GONE);
                    fragment.shimmerLayout.setVisibility(View.VISIBLE);
                    fragment.shimmerLayout.startShimmer();

                    HashMap<String, String> headers = new HashMap();
                    // A null token is concatenated as the text "Bearer null".
                    headers.put("Authorization", "Bearer " + TransactionsFragment.authToken);
                    headers.put("x-data-enc-cred", TransactionsFragment.encryptedCredential);

                    HashMap<String, String> params = new HashMap();

                    // Uri.encode percent-encodes spaces and slashes, so the query "ab 12/x"
                    // becomes "ab%2012%2Fx" and stays one path segment; an empty box leaves an
                    // empty segment, giving search-user-transactions//Aadhaar%20Pay.
                    String mURL = "https://payments.example/api/aadhaar-pay/search-user-transactions/" +
                            Uri.encode(fragment.searchView.getText().toString().trim()) + "/" + "Aadhaar%20Pay";

                    Log.e(TransactionsFragment.TAG, "mURL: " + mURL);

                    // Offline, nothing is sent; the shimmer started above is what lets the check
                    // below show the no-internet panel.
                    if (NetworkUtils.isNetworkAvailable(TransactionsFragment.appContext)) {

                        ApiClient.sendRequest(TransactionsFragment.appContext, mURL, 0, null, params, headers, new SearchResponseCallback(fragment));
                    }

                    else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.transactionsList.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showStatus(TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), TransactionsFragment.appContext.getResources().getString(R.string.no_internet),
                                    TransactionsFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                        }
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                catch (Exception e) {
                    e.printStackTrace();
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.transactionsList.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showStatus(TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred),
                                TransactionsFragment.appContext.getResources().getString(R.string.something_wrong));
                    }
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }
                // Sits outside the try, so the keyboard is hidden after a sent request, after the
                // offline panel and after an exception alike.
                DateUtils.hideKeyboard(TransactionsFragment.activity, rootView);
            }
            b = true;
        }

        return b;
    }

    public SearchActionListener(final TransactionsFragment fragment, final View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }
}
