package app.aeps.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.aeps.model.AepsTransaction;
import app.aeps.sdk.core.util.JsonParser;
import app.aeps.util.DateUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.aeps.R;

import org.json.JSONObject;

/** The status of one history row: the row takes the new status and a dialog tells it. */
public final class CheckStatusCallback implements ResponseCallback {
    final TransactionsAdapter adapter;
    final FrameLayout checkStatusLayout;
    final ProgressBar progressBar;
    final String transactionId;

    public CheckStatusCallback(TransactionsAdapter adapter, FrameLayout checkStatusLayout, ProgressBar progressBar,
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
            for (int i = 0; i < adapter.items.size(); i++) {
                AepsTransaction item = adapter.items.get(i);
                if (transactionId.equals(item.transactionId)) {
                    item.status = status;
                    adapter.notifyItemChanged(i);
                }
            }
            DateUtils.showAlertDialog(adapter.context, transactionId, JsonParser.getErrorMessage(response), "success");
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
