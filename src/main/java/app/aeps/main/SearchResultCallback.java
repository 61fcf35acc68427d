package app.aeps.main;

import android.util.Log;
import android.view.View;

import app.aeps.model.AepsTransaction;
import app.aeps.util.ApiCallback;
import app.aeps.sdk.core.util.JsonParser;

import in.lorvitor.app.aeps.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** The rows a history search found replace the shown ones; none, or a refusal, shows the error panel. */
public final class SearchResultCallback implements ApiCallback {
    static final String[] KEYS = {"transaction_id", "status_id", "bank_rrn", "mobile", "bank_name", "balance_amount",
            "transaction_type", "message", "status_name", "aadhar_number", "inserted_on", "amount",
            "super_distributor_tds", "master_distributor_tds", "distributor_tds", "agent_tds", "user_id",
            "super_distributor_id", "master_distributor_id", "distributor_id", "agent_id",
            "super_distributor_commission", "master_distributor_commission", "distributor_commission",
            "agent_commission", "current_balance", "discount", "mini_statement_structure_model", "terminal_id",
            "customer_name", "stan"};
    final TransactionsFragment fragment;

    public SearchResultCallback(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.transactions.clear();
        fragment.filteredTransactions.clear();
        try {
            if (!JsonParser.isSuccess(response)) {
                show(R.drawable.ic_warning, TransactionsFragment.appContext.getString(R.string.Error_Occurred), JsonParser.getErrorMessage(response));
                return;
            }
            JSONArray rows = new JSONObject(JsonParser.getData(response)).getJSONArray("action_data");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String[] v = new String[KEYS.length];
                for (int k = 0; k < KEYS.length; k++) v[k] = row.optString(KEYS[k], k == 29 ? TransactionsFragment.appContext.getString(R.string.NA) : "");
                fragment.transactions.add(new AepsTransaction(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                        v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23],
                        v[24], v[25], v[26], v[27], v[28], v[29], v[30]));
            }
            if (fragment.transactions.isEmpty()) {
                show(R.drawable.ic_no_data, TransactionsFragment.appContext.getString(R.string.No_Data_Found),
                        TransactionsFragment.appContext.getString(R.string.We_cant_find_anything_matching_your_search));
                return;
            }
            fragment.filteredTransactions.addAll(fragment.transactions);
            fragment.adapter.notifyDataSetChanged();
            stopLoading();
            fragment.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            show(R.drawable.ic_warning, TransactionsFragment.appContext.getString(R.string.Error_Occurred), TransactionsFragment.appContext.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String message) {
        Log.e(TransactionsFragment.TAG, "search: " + message);
        show(R.drawable.ic_warning, TransactionsFragment.appContext.getString(R.string.Error_Occurred), message);
    }

    final void show(int icon, String title, String subtitle) {
        stopLoading();
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showError(TransactionsFragment.appContext.getResources().getDrawable(icon), title, subtitle);
    }

    final void stopLoading() {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.GONE);
        if (fragment.swipeRefreshLayout.isRefreshing()) fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
