/*
 * Copies the transaction id of the clicked row of a LicTransactionHistoryAdapter to the clipboard
 * and confirms with a toast. It reaches the adapter's list and context through the view holder it
 * was built with.
 */
package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import common.helper.CommonHelpers;

import in.lorvitor.app.R;

public final class CopyClickListener implements View.OnClickListener {
    public final LicTransactionHistoryAdapter.TransactionViewHolder holder;

    @Override
    public final void onClick(View view) {
        LicTransactionHistoryAdapter.TransactionViewHolder holder = this.holder;
        // getAdapterPosition returns -1 while the holder is bound to no row, so the click is
        // ignored rather than indexing the list with -1.
        if (holder.getAdapterPosition() == -1) return;
        String transactionId = holder.adapter.transactions.get(holder.getAdapterPosition()).transactionId;

        ClipboardManager clipboard = (ClipboardManager) this.holder.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);

        CommonHelpers.copyToClipboard(this.holder.adapter.context, R.string.link, transactionId, clipboard);

        CommonHelpers.showToast(this.holder.adapter.context, R.string.Transaction_Id_Copied, this.holder.adapter.context, 0);
    }

    public CopyClickListener(LicTransactionHistoryAdapter.TransactionViewHolder holder) {
        this.holder = holder;
    }
}
