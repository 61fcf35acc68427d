package app.ui;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

/**
 * The online-seller form's bank field: while no bank is chosen (the clear button hidden), three
 * letters or more look up the banks whose names hold them and show them in a sheet (BankListCallback).
 */
public class BankTextWatcher implements TextWatcher {
    public final RegisterFragment fragment;

    public BankTextWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.clearBankButton.getVisibility() == View.VISIBLE || s.toString().trim().length() < 3) return;
        new SessionManager(fragment.context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String url = ApiUrls.BANK_LIST_URL + "?search=" + Uri.encode(s.toString().trim());
        ApiClient.request(fragment.context, url, 0, "", new HashMap<>(), headers, new BankListCallback(fragment));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
