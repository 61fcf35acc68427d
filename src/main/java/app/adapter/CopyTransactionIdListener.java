/*
 * Copies the transaction ID of the tapped row to the clipboard and shows a confirmation toast. The
 * record is looked up through the holder's adapter when the tap happens, so it follows the row's
 * current position rather than the position it had when it was bound.
 */
package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import common.base.util.helper.AppUtils;

import in.lorvitor.app.R;

public final class CopyTransactionIdListener implements View.OnClickListener {

    public final TransactionHistoryAdapter.TransactionViewHolder holder;

    public CopyTransactionIdListener(TransactionHistoryAdapter.TransactionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // -1 is RecyclerView.NO_POSITION. A tap on a row that is being removed, or is not yet laid
        // out, is ignored, which also keeps the lookup below from using an invalid index.
        if (holder.getAdapterPosition() == -1) return;
        String transactionId = holder.getAdapter().items.get(holder.getAdapterPosition()).transactionId;
        ClipboardManager clipboard = (ClipboardManager) holder.getAdapter().context.getSystemService(Context.CLIPBOARD_SERVICE);
        AppUtils.copyToClipboard(holder.getAdapter().context, R.string.link, transactionId, clipboard);
        Context context = holder.getAdapter().context;
        AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, 0);
    }
}
