/*
 * Handles the reply to a status request made from a transaction list row. Whatever the reply, it
 * shows the row's container again and hides its progress bar, then reports the outcome in a dialog
 * built on the owning adapter's context. A successful reply also sends an empty message 0 to
 * ItemListFragment's static handler.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.ItemListFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class StatusResponseCallback implements ResponseCallback {

    public final MobileTransactionAdapter owner;

    public final FrameLayout container;
    public final ProgressBar progressBar;
    /**
     * Identifier shown after "#" as the title of the success dialog.
     */
    public final String tag;

    public StatusResponseCallback(MobileTransactionAdapter owner,
                                  FrameLayout container,
                                  ProgressBar progressBar,
                                  String tag) {
        this.owner = owner;
        this.container = container;
        this.progressBar = progressBar;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String response) {
        try {
            container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // A null or empty body only restores the views; no dialog is shown and no message is
            // sent.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccess(response)) {
                    String status = ResponseParser.getStatus(response);
                    AppUtils.showTransactionStatusDialog(owner.context, "#" + tag,
                            owner.context.getResources().getString(R.string.Status_colon_space) + status,
                            2);

                    ItemListFragment.handler.sendEmptyMessage(0);
                } else {
                    String errorMsg = ResponseParser.getErrorMessage(response);
                    // A failure reply without an error message leaves only the view reset.
                    if (errorMsg != null) {
                        AppUtils.showTransactionStatusDialog(owner.context,
                                owner.context.getResources().getString(R.string.Error),
                                errorMsg, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, MobileTransactionAdapter.TAG);
        container.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // With a null error the log entry and view reset are all that happen.
        if (error != null) {
            AppUtils.showResStatusDialog(owner.context, R.string.Error,
                    owner.context,
                    error, 0);
        }
    }
}
