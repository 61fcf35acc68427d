package app.ui;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import org.json.JSONObject;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import in.lorvitor.app.R;

/** Visibility confirmed: the account is shown to (or hidden from) the downline as the box says. */
public class VisibilityConfirmClickListener implements View.OnClickListener, ResponseCallback {
    public final UserAccountListFragment fragment;
    public final int accountId;
    public final int position;
    public final MaterialCheckBox box;
    public final androidx.appcompat.app.AlertDialog dialog;

    public VisibilityConfirmClickListener(UserAccountListFragment fragment, int accountId, int position, MaterialCheckBox box,
                                          androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.accountId = accountId;
        this.position = position;
        this.box = box;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body = "{}";
        try {
            body = new JSONObject().put("account_id", accountId).put("payment_accept", box.isChecked()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.request(fragment.context, ApiUrls.bankAccountUrl + "visibility", 1, body, new HashMap<>(), headers, this);
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            fragment.accounts.get(position).selected = box.isChecked();
        } else {
            onError(ResponseParser.getErrorMessage(response));
        }
    }

    @Override
    public void onError(String message) {
        box.setChecked(!box.isChecked());
        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.getString(R.string.Error), message, 0);
    }
}
