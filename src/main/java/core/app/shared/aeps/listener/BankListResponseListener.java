package core.app.shared.aeps.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.adapter.AepsBankListAdapter;
import app.aeps.sdk.core.util.JsonParser;
import app.data.AepsBank;
import app.util.ResponseCallback;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.BankListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** get-all-banks: shows the banks and caches the answer under 42; a failure closes the list with its message. */
public final class BankListResponseListener implements ResponseCallback {
    final BankListActivity activity;

    public BankListResponseListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!JsonParser.isSuccess(response)) {
                close(JsonParser.getErrorMessage(response));
                return;
            }
            String data = JsonParser.getData(response);
            JSONArray banks = new JSONObject(data).getJSONArray("action_data");
            for (int i = 0; i < banks.length(); i++) {
                JSONObject bank = banks.getJSONObject(i);
                activity.bankList.add(new AepsBank(bank.getString("bank_name"), bank.getString("bank_id"),
                        bank.optString("bank_logo")));
            }
            activity.cache.put(42, data);
            activity.adapter = new AepsBankListAdapter(activity.context, activity.bankList);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.shimmerLayout.stopShimmer();
            activity.shimmerLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            close(activity.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String message) {
        close(message);
    }

    final void close(String message) {
        Intent result = new Intent();
        result.putExtra("message", message);
        activity.setResult(Activity.RESULT_CANCELED, result);
        activity.finish();
    }
}
