package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.CardResponse;

import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

/**
 * Opens the document URL from a card response with ACTION_VIEW, so an external app shows it.
 */
public class ViewUrlCallback implements ResponseCallback {

    public final IssueCardTransactionAdapter.TransactionViewHolder holder;

    public ViewUrlCallback(IssueCardTransactionAdapter.TransactionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String response) {
        // The progress view and image are restored for every response, including a null or empty
        // one.
        holder.kycProgress.setVisibility(View.GONE);
        holder.docKycImage.setVisibility(View.VISIBLE);
        if (response != null && !response.isEmpty()) {
            CardResponse cardResponse = holder.adapter.gson.fromJson(response, CardResponse.class);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cardResponse.data.document.url));
            // startActivity throws ActivityNotFoundException if no installed app can handle the
            // URL; in that case nothing is opened.
            try {
                holder.adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open the URL.
            }
        }
    }

    @Override
    public void onError(String error) {
        holder.kycProgress.setVisibility(View.GONE);
        holder.docKycImage.setVisibility(View.VISIBLE);
        DialogUtils.showTransactionStatusDialog(holder.adapter.context,
                holder.adapter.context.getString(R.string.Error),
                error, 0);
    }
}
