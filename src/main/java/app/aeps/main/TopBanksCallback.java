package app.aeps.main;

import android.util.Log;

import app.aeps.sdk.core.model.BankItem;
import app.aeps.sdk.core.util.JsonParser;
import app.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/** The agent's top banks: fills the form's bank list and caches the answer under 41 for the next visit. */
public final class TopBanksCallback implements ResponseCallback {
    final AepsMainFragment fragment;

    public TopBanksCallback(AepsMainFragment fragment) {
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
                fragment.bankList.add(new BankItem(bank.getString("bank_id"), bank.getString("bank_name"),
                        bank.optString("bank_logo"), null));
            }
            fragment.cache.put(41, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Log.e(AepsMainFragment.TAG, "top banks: " + message);
    }
}
