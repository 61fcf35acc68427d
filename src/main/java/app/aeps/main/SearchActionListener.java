/*
 * Runs a transaction search when the user presses the keyboard's search action in
 * TransactionsFragment's search field. It drives the fragment's public views directly: it turns
 * the shimmer on and hides the list and the error panel. It then sends a request to
 * search-user-transactions with the trimmed, URI-encoded query, and SearchResultCallback handles
 * the reply. Without network, or when building the request throws, it switches to an error panel
 * and stops the refresh spinner itself; whenever a search starts, the keyboard is hidden
 * afterwards.
 */
package app.aeps.main;

import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.aeps.util.ApiClient;
import app.aeps.util.DateUtils;
import app.network.NetworkUtils;

import in.lorvitor.app.aeps.R;

import java.util.HashMap;
import java.util.Objects;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    /**
     * The fragment whose views, static tokens and context this listener uses. Its views must
     * already be bound, as they are when onViewCreated installs this listener.
     */
    public final TransactionsFragment transactionsFragment;
    /**
     * The fragment's root view, used only by the keyboard-hiding call.
     */
    public final View searchView;

    public SearchActionListener(TransactionsFragment transactionsFragment, final View searchView) {
        this.transactionsFragment = transactionsFragment;
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n2, final KeyEvent keyEvent) {
        final TransactionsFragment transactionsFragment = this.transactionsFragment;
        final View searchView = this.searchView;
        Objects.requireNonNull(transactionsFragment);
        boolean b = false;
        // 3 is the IME "search" action
        if (n2 == 3) {
            // A search starts only when shimmerLayout.isShimmerStarted() is false; otherwise the action is still
            // consumed and nothing is sent.
            if (!transactionsFragment.shimmerLayout.isShimmerStarted()) {
                transactionsFragment.shimmerLayout.setVisibility(View.VISIBLE);
                transactionsFragment.recyclerView.setVisibility(View.GONE);
                transactionsFragment.shimmerLayout.startShimmer();
                try {
                    // The try block sets the loading state again before building the request, so
                    // the shimmer is running when the offline and catch paths test it.
                    transactionsFragment.errorLayout.setVisibility(View.GONE);
                    transactionsFragment.recyclerView.setVisibility(View.GONE);
                    transactionsFragment.shimmerLayout.setVisibility(View.VISIBLE);
                    transactionsFragment.shimmerLayout.startShimmer();
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    // The token and credential come from the fragment's static fields, which its
                    // onCreate fills.
                    hashMap.put("Authorization", "Bearer " + TransactionsFragment.authToken);
                    hashMap.put("x-data-enc-cred", TransactionsFragment.encCredential);
                    final HashMap<String, String> hashMap2 = new HashMap<String, String>();
                    // Example: typing " ram kumar " gives
                    // search-user-transactions/ram%20kumar/AEPS after trim and Uri.encode. The
                    // field's input filter admits only letters, digits and spaces.
                    final String string = "https://login.portal.example/api/aeps/search-user-transactions/"
                            + Uri.encode(transactionsFragment.searchField.getText().toString().trim()) + "/AEPS";
                    Log.e(TransactionsFragment.TAG, "mURL: " + string);
                    // When isNetworkAvailable returns false no request is made and the no-internet error replaces
                    // the loading view.
                    if (NetworkUtils.isNetworkAvailable(TransactionsFragment.appContext)) {
                        // The fragment's activity is the request context, and SearchResultCallback
                        // receives the reply.
                        ApiClient.sendRequest(transactionsFragment.getActivity(), string, 0, null, hashMap2, hashMap, new SearchResultCallback(transactionsFragment));
                    } else {
                        // The error view replaces the shimmer only when shimmerLayout.isShimmerStarted() is true;
                        // the refresh spinner is stopped either way.
                        if (transactionsFragment.shimmerLayout.isShimmerStarted()) {
                            transactionsFragment.shimmerLayout.stopShimmer();
                            transactionsFragment.shimmerLayout.setVisibility(View.GONE);
                            transactionsFragment.recyclerView.setVisibility(View.GONE);
                            transactionsFragment.errorLayout.setVisibility(View.VISIBLE);
                            transactionsFragment.showError(TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), TransactionsFragment.appContext.getResources().getString(R.string.no_internet), TransactionsFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                        }
                        if (transactionsFragment.swipeRefreshLayout.isRefreshing()) {
                            transactionsFragment.swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while preparing or sending the request falls back to the
                    // generic warning panel.
                    ex.printStackTrace();
                    if (transactionsFragment.shimmerLayout.isShimmerStarted()) {
                        transactionsFragment.shimmerLayout.stopShimmer();
                        transactionsFragment.shimmerLayout.setVisibility(View.GONE);
                        transactionsFragment.recyclerView.setVisibility(View.GONE);
                        transactionsFragment.errorLayout.setVisibility(View.VISIBLE);
                        transactionsFragment.showError(TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), TransactionsFragment.appContext.getResources().getString(R.string.something_wrong));
                    }
                    if (transactionsFragment.swipeRefreshLayout.isRefreshing()) {
                        transactionsFragment.swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // This runs after the request, after the offline branch and after the catch, since
                // the catch does not rethrow.
                DateUtils.hideKeyboard(TransactionsFragment.activity, searchView);
            }
            // Returning true keeps the IME from applying its own default handling to the search
            // action.
            b = true;
        }
        // Any other action returns false, so the default editor-action handling still runs.
        return b;
    }
}
