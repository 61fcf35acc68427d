package app.aeps.transactions;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import app.aeps.sdk.core.model.BankItem;
import app.aeps.sdk.core.util.JsonParser;
import app.util.ResponseCallback;

/** The agent's top banks: fills the form's bank list and caches the answer under 41 for the next visit. */
public final class BankTopBanksCallback implements ResponseCallback {
    public final LandeLixMainFragment fragment;

    public BankTopBanksCallback(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!JsonParser.isSuccess(response)) return;
            String data = JsonParser.getData(response);
            JSONArray banks = new JSONObject(data).getJSONArray("action_data");
            fragment.bankList.clear();
            for (int i = 0; i < banks.length(); i++) {
                JSONObject bank = banks.getJSONObject(i);
                fragment.bankList.add(new BankItem(bank.getString("bank_id"), bank.getString("bank_name"), bank.optString("bank_logo"), null));
            }
            fragment.cacheStore.put(41, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Log.e(LandeLixMainFragment.TAG, "top banks: " + message);
    }
}
