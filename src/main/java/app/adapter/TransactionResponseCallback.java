/*
 * Handles a response for a SavingAccountTransactionAdapter holder. On success it fills the
 * adapter's item list from the response and opens SavingAccountReceiptFragment with those items;
 * otherwise it shows a toast. It keeps no state of its own and reaches the adapter's list and
 * context through the holder given to its constructor.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.ui.SavingAccountReceiptFragment;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class TransactionResponseCallback implements ResponseCallback {
    public final SavingAccountTransactionAdapter.SavingAccountTransactionHolder holder;

    public TransactionResponseCallback(SavingAccountTransactionAdapter.SavingAccountTransactionHolder holder) {
        this.holder = holder;
    }

    @Override // app.util.ResponseCallback
    public void onSuccessResponse(String response) {
        // Cleared first, so an error reply or a blank reply leaves the adapter with no items.
        this.holder.adapter.items.clear();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccessResponse(response)) {
                    // Replaces the adapter's list object instead of filling the cleared one. This
                    // new list is what the fragment receives under the key "Transaction".
                    this.holder.adapter.items = ResponseParser.list(response, app.model.SavingAccountTransactionItem.class);
                    // A successful reply with no items only shows the no_data toast and opens
                    // nothing.
                    if (this.holder.adapter.items.size() > 0) {
                        SavingAccountReceiptFragment statementFragment = new SavingAccountReceiptFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("Transaction", this.holder.adapter.items);
                        statementFragment.setArguments(bundle);
                        // The cast throws ClassCastException unless the adapter's context is an
                        // AppCompatActivity. The catch below then shows the generic message.
                        statementFragment.show(((androidx.appcompat.app.AppCompatActivity) this.holder.adapter.context).getSupportFragmentManager(), SavingAccountTransactionAdapter.TAG);
                    } else {
                        Toast.makeText(this.holder.adapter.context, this.holder.adapter.context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String error = ResponseParser.getErrorMessage(response);
                    // When the parser returns no message, the reply is dropped with no log and no
                    // toast.
                    if (error != null) {
                        Log.e(SavingAccountTransactionAdapter.TAG, "onSuccess: " + error);
                        Toast.makeText(this.holder.adapter.context, error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Log.e(SavingAccountTransactionAdapter.TAG, "onSuccess: null response");
                Toast.makeText(this.holder.adapter.context, this.holder.adapter.context.getResources().getString(R.string.No_Data_Found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from parsing, the cast or showing the fragment lands here and produces
            // the generic something_wrong toast.
            e.printStackTrace();
            Context context = this.holder.adapter.context;
            Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override // app.util.ResponseCallback
    public void onError(String error) {
        Log.e(SavingAccountTransactionAdapter.TAG, "onErrorResponse: " + error);
        // A null error is only logged, with no toast.
        if (error != null) {
            Toast.makeText(this.holder.adapter.context, error, Toast.LENGTH_SHORT).show();
        }
    }
}
