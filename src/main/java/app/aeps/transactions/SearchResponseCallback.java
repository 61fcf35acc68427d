package app.aeps.transactions;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import app.aeps.util.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.landelix.R;

/** The payments a search found replace the listed ones; none, or a refusal, shows the error panel. */
public final class SearchResponseCallback implements ResponseCallback {
    public final TransactionsFragment fragment;

    public SearchResponseCallback(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.transactions.clear();
        try {
            if (!ResponseParser.isSuccess(response)) {
                onError(ResponseParser.extractMessage(response));
                return;
            }
            JSONArray rows = new JSONObject(ResponseParser.extractData(response)).getJSONArray("action_data");
            for (int i = 0; i < rows.length(); i++) {
                fragment.transactions.add(TransactionsFragment.parseTransaction(rows.getJSONObject(i)));
            }
            fragment.adapter.notifyDataSetChanged();
            if (fragment.transactions.isEmpty()) {
                show(R.drawable.ic_no_data, R.string.No_Data_Found, TransactionsFragment.appContext.getString(R.string.We_cant_find_anything_matching_your_search));
                return;
            }
            stopLoading();
            fragment.transactionsList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            onError(TransactionsFragment.appContext.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String message) {
        show(R.drawable.ic_warning, R.string.Error_Occurred, message);
    }

    final void show(int icon, int title, String subtitle) {
        stopLoading();
        fragment.transactionsList.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showStatus(TransactionsFragment.appContext.getResources().getDrawable(icon), TransactionsFragment.appContext.getString(title), subtitle);
    }

    final void stopLoading() {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.GONE);
        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
    }
}
