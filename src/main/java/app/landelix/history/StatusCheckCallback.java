package app.landelix.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;

import app.aeps.sdk.core.util.JsonParser;
import app.aeps.transactions.TransactionsFragment;
import app.aeps.util.DateUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.landelix.R;

/** The status of one payment of the list: a dialog tells it, and the list is loaded again to show it. */
public final class StatusCheckCallback implements ResponseCallback {
    public final TransactionHistoryAdapter adapter;
    public final FrameLayout checkStatusLayout;
    public final ProgressBar progressBar;
    public final String transactionId;

    public StatusCheckCallback(TransactionHistoryAdapter adapter, FrameLayout checkStatusLayout, ProgressBar progressBar,
                               String transactionId) {
        this.adapter = adapter;
        this.checkStatusLayout = checkStatusLayout;
        this.progressBar = progressBar;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(String response) {
        progressBar.setVisibility(View.GONE);
        checkStatusLayout.setVisibility(View.VISIBLE);
        try {
            if (!JsonParser.isSuccess(response)) {
                onError(JsonParser.getErrorMessage(response));
                return;
            }
            String status = new JSONObject(JsonParser.getData(response)).getJSONObject("action_data").getString("status");
            DateUtils.showAlertDialog(adapter.context, transactionId, JsonParser.getErrorMessage(response),
                    status.equalsIgnoreCase("Successful") ? "success" : "warning");
            if (TransactionsFragment.handler != null) TransactionsFragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            onError(adapter.context.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String message) {
        progressBar.setVisibility(View.GONE);
        checkStatusLayout.setVisibility(View.VISIBLE);
        DateUtils.showAlertDialog(adapter.context, adapter.context.getString(R.string.Error_Occurred), message, "error");
    }
}
