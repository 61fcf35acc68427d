package app.ui;

import android.view.View;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import in.lorvitor.app.R;

/** Removal confirmed: the account is deleted on the server and the list loaded again. */
public class RemoveConfirmClickListener implements View.OnClickListener, ResponseCallback {
    public final UserAccountListFragment fragment;
    public final int accountId;
    public final int position;
    public final androidx.appcompat.app.AlertDialog dialog;

    public RemoveConfirmClickListener(UserAccountListFragment fragment, int accountId, int position,
                                      androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.accountId = accountId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(fragment.context, ApiUrls.bankAccountUrl + accountId, 3, "", new HashMap<>(), headers, this);
    }

    @Override
    public void onSuccess(String response) {
        boolean removed = ResponseParser.isSuccess(response);
        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.getString(removed ? R.string.Success : R.string.Error),
                ResponseParser.getMessage(response), removed ? 1 : 0);
        if (removed) fragment.onRefresh();
    }

    @Override
    public void onError(String message) {
        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.getString(R.string.Error), message, 0);
    }
}
