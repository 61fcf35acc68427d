package app.landelix.complaint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.AepsBankListAdapter;
import app.aeps.sdk.core.util.JsonParser;
import app.data.AepsBank;
import app.util.ResponseCallback;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.activity.BankListActivity;

/** Aadhaar Pay's get-all-banks: shows the banks and caches the answer under 42; a failure closes the list with its message. */
public final class BankListResponseListener implements ResponseCallback {
    public final BankListActivity activity;

    public BankListResponseListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!JsonParser.isSuccess(response)) {
                onError(JsonParser.getErrorMessage(response));
                return;
            }
            String data = JsonParser.getData(response);
            JSONArray banks = new JSONObject(data).getJSONArray("action_data");
            for (int i = 0; i < banks.length(); i++) {
                JSONObject bank = banks.getJSONObject(i);
                activity.banks.add(new AepsBank(bank.getString("bank_name"), bank.getString("bank_id"), bank.optString("bank_logo")));
            }
            activity.cache.put(42, data);
            activity.adapter = new AepsBankListAdapter(activity.context, activity.banks);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.shimmerLayout.stopShimmer();
            activity.shimmerLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            onError(activity.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String message) {
        activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("message", message));
        activity.finish();
    }
}
