/*
 * Handles the reply to a card status query started from ActivateFragment, reading and writing that
 * fragment's fields directly. onSuccess parses the JSON with the fragment's Gson. When the result
 * status is "S" it shows the card status both in an alert and in balanceQueryMsg; otherwise it
 * shows the server's error text. Every branch of onSuccess and onError ends by re-enabling
 * fetchStatusButton, restoring its label and hiding fetchStatusProgress, so the fetch control is
 * usable again after any reply.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model.BalanceQueryResponse;
import app.util.AlertHelper;
import app.util.ResponseCallback;

import core.util.AppUtils;

import in.lorvitor.app.R;

public class BalanceQueryCallback implements ResponseCallback {
    public final ActivateFragment owner;

    public BalanceQueryCallback(ActivateFragment owner) {
        this.owner = owner;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(String response) {
        String tag = owner.tag;
        AppUtils.logError("getBalanceQuery onSuccess: ", response, tag);
        // A null or empty body shows no message; only the fetch button and progress indicator are
        // reset.
        if (response != null && !response.isEmpty()) {
            // Nothing here catches a parse failure, so a body Gson cannot read, or one without
            // data or result, throws out of onSuccess before the button is reset.
            BalanceQueryResponse balanceQueryResponse = owner.gson.fromJson(response, BalanceQueryResponse.class);
            int statusCode = balanceQueryResponse.statusCode;
            if (statusCode == 200) {
                // Compared ignoring case, so "s" also counts as success; a null status throws.
                boolean statusDetail = balanceQueryResponse.data.result.status.equalsIgnoreCase("S");
                if (statusDetail) {
                    Context context = owner.context;
                    String string = context.getString(R.string.success);
                    AlertHelper.showAlert(context, string, owner.context.getString(R.string.current_card_status) + " " + balanceQueryResponse.data.result.cardStatus, 1);
                    TextView messageView = owner.balanceQueryMsg;
                    // The same text as the alert, the current-card-status label, a space and the
                    // cardStatus value, stays on screen once its layout is made visible.
                    AppUtils.appendAndSetText(new StringBuilder().append(owner.context.getString(R.string.current_card_status)).append(" "), balanceQueryResponse.data.result.cardStatus, messageView);
                    owner.balanceMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    // When the status is not "S" and errors is null, no alert appears and only the
                    // reset below runs.
                    if (balanceQueryResponse.data.result.errors != null) {
                        Context context2 = owner.context;
                        // Only the first error's message is shown; an empty errors list throws
                        // here.
                        AlertHelper.showAlert(context2, context2.getString(R.string.Error), balanceQueryResponse.data.result.errors.get(0).message, 0);
                    }
                }
                // Reached for both outcomes of a 200 reply.
                ActivateFragment activateFragment3 = owner;
                activateFragment3.fetchStatusButton.setEnabled(true);
                ActivateFragment activateFragment2 = owner;
                activateFragment2.fetchStatusButton.setText(activateFragment2.context.getString(R.string.fetch_status));
                ActivateFragment activateFragment1 = owner;
                activateFragment1.fetchStatusProgress.setVisibility(View.GONE);
            } else {
                Context context3 = owner.context;
                String string1 = context3.getString(R.string.Error);
                // A non-200 status shows data.result.message instead of the errors list.
                AlertHelper.showAlert(context3, string1, balanceQueryResponse.data.result.message, 0);
                ActivateFragment activateFragment = owner;
                activateFragment.fetchStatusButton.setEnabled(true);
                ActivateFragment activateFragment2 = owner;
                activateFragment2.fetchStatusButton.setText(activateFragment2.context.getString(R.string.fetch_status));
                ActivateFragment activateFragment3 = owner;
                activateFragment3.fetchStatusProgress.setVisibility(View.GONE);
            }
        } else {
            ActivateFragment activateFragment = owner;
            activateFragment.fetchStatusButton.setEnabled(true);
            ActivateFragment activateFragment1 = owner;
            activateFragment1.fetchStatusButton.setText(activateFragment1.context.getString(R.string.fetch_status));
            ActivateFragment activateFragment2 = owner;
            activateFragment2.fetchStatusProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        // The raw error text is both logged under the fragment's tag and used as the alert body
        // below.
        String tag = owner.tag;
        AppUtils.logError("getBalanceQuery onError: ", error, tag);
        owner.fetchStatusButton.setEnabled(true);
        ActivateFragment activateFragment = owner;
        activateFragment.fetchStatusButton.setText(activateFragment.context.getString(R.string.fetch_status));
        owner.fetchStatusProgress.setVisibility(View.GONE);
        String error_header = owner.context.getString(R.string.error);
        AlertHelper.showAlert(owner.context, error_header, error, 0);
    }
}
