/*
 * Handles the reply to the activate fragment's card history request. On a non-empty success it
 * restores the history button from its loading state, parses the JSON with the fragment's Gson
 * and, for response code 200, shows the records in a vertical list. On error it logs the message,
 * restores the button the same way and shows an error dialog.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.lorvitor.app.R;

import app.adapter.SearchCardHistoryAdapter;
import app.common.AppUtils;
import app.model.CardHistoryResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

public class HistoryResponseCallback implements ResponseCallback {

    public final ActivateFragment fragment;

    public HistoryResponseCallback(ActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        // Null or empty data leaves the progress indicator and button exactly as they were,
        // because nothing below runs.
        if (data != null) {
            if (!data.isEmpty()) {
                fragment.showCardHistoryProgress.setVisibility(View.GONE);
                fragment.showCardHistoryButton.setEnabled(true);
                fragment.showCardHistoryButton.setText(fragment.context.getString(R.string.view_history));
                CardHistoryResponse historyRes = fragment.gson.fromJson(data, CardHistoryResponse.class);

                // Any other code still restores the button, but no list and no message appear.
                if (historyRes.code == 200) {
                    // A new layout manager and adapter are made on every successful reply,
                    // replacing those of an earlier request.
                    fragment.historyLayoutManager = new LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false);
                    fragment.historyRecyclerView.setLayoutManager(fragment.historyLayoutManager);
                    fragment.historyAdapter = new SearchCardHistoryAdapter(fragment.context, historyRes.data.records.items);
                    fragment.historyRecyclerView.setAdapter(fragment.historyAdapter);
                    fragment.historyRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(String result) {

        AppUtils.logError("showHistory onError: ", result, fragment.tag);
        fragment.showCardHistoryProgress.setVisibility(View.GONE);
        fragment.showCardHistoryButton.setEnabled(true);
        fragment.showCardHistoryButton.setText(fragment.context.getString(R.string.view_history));

        // The raw error text becomes the dialog's message, under the localised Error title.
        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.Error), result, 0);
    }
}
