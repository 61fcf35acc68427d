package app.transactions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;

import app.dmt.data.ResponseParser;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** Answer of get-transaction-details for a history row's "check status": shows the status. */
public class TransactionDetailsCallback implements ResponseCallback {
    public final TransactionAdapter adapter;
    public final FrameLayout checkStatusButton;
    public final ProgressBar progressBar;
    public final String transactionId;

    public TransactionDetailsCallback(TransactionAdapter adapter, FrameLayout checkStatusButton, ProgressBar progressBar,
                                      String transactionId) {
        this.adapter = adapter;
        this.checkStatusButton = checkStatusButton;
        this.progressBar = progressBar;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(String response) {
        checkStatusButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            DialogUtils.showAlert(adapter.context, adapter.context.getString(R.string.Trn_ID_colon) + transactionId,
                    data.optString("status") + "\n" + data.optString("message"), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        checkStatusButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        DialogUtils.showAlert(adapter.context, adapter.context.getString(R.string.Error), error, 0);
    }
}
