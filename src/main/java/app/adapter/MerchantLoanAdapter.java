/*
 * Binds merchant-loan transactions to rows showing time, transaction id, remark, amount, source,
 * and a status with a colour and icon. The copy icon puts the row's transaction id on the
 * clipboard. Text fields are set straight from the item; only status gets the empty and "null"
 * checks. The list is held by reference, and the copy handler reads it at the holder's current
 * position.
 */
package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import common.base.app.support.AppUtils;

import app.model.TransactionListResponse;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class MerchantLoanAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Every binding and the copy handler index into this list, so changes to it need the matching
     * adapter notification.
     */
    public ArrayList<TransactionListResponse.Data.MerchantLoanTransaction> items;

    public MerchantLoanAdapter(Context context, ArrayList<TransactionListResponse.Data.MerchantLoanTransaction> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout parameters but is not attached;
        // RecyclerView attaches it.
        return new MerchantLoanViewHolder(LayoutInflater.from(context).inflate(R.layout.merchant_loan_transaction_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchantLoanViewHolder viewHolder = (MerchantLoanViewHolder) holder;
        TransactionListResponse.Data.MerchantLoanTransaction transaction = items.get(position);

        // The view stored in nameText is the time view, so it receives dateTime.
        viewHolder.nameText.setText(transaction.dateTime);
        // These values go to their views without the empty or "null" checks that status gets
        // below.
        viewHolder.transactionIdText.setText(transaction.transactionId);
        viewHolder.remarkText.setText(transaction.remark);
        viewHolder.amountText.setText(transaction.amount);
        viewHolder.sourceText.setText(transaction.source);

        // Status comparisons ignore case. At most one branch can match, since one string can equal
        // only one of the literals.
        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {
            if (transaction.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColor(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.checkedIcon);
            }
            if (transaction.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                AppUtils.setImageTint(context, R.color.colorError, viewHolder.checkedIcon);
            }
            // Both "Pending" and "In Pending" count as pending, so "IN PENDING" also gets the
            // warning colour and icon.
            if (transaction.status.equalsIgnoreCase("Pending") || transaction.status.equalsIgnoreCase("In Pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                AppUtils.setImageTint(context, R.color.colorWarning, viewHolder.checkedIcon);
            }
            if (transaction.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
                AppUtils.setImageTint(context, R.color.colorSuccess, viewHolder.checkedIcon);
            }
            // The status text is shown as received, not normalised to the spelling tested above.
            viewHolder.statusText.setText(transaction.status);
        } else {
            // For a missing status, the text is blanked and the icon removed.
            viewHolder.statusText.setText("");
            viewHolder.checkedIcon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MerchantLoanViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are looked up once per holder and reused for each row bound to it.
         */
        public ImageView copyIdIcon, checkedIcon;
        public MaterialTextView nameText, transactionIdText, remarkText, amountText, sourceText, statusText;

        public MerchantLoanViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.merchant_history_txt_time);
            transactionIdText = itemView.findViewById(R.id.merchant_txt_transaction_id);
            amountText = itemView.findViewById(R.id.merchant_txt_amount);
            sourceText = itemView.findViewById(R.id.merchant_txt_source);
            remarkText = itemView.findViewById(R.id.merchant_txt_remark);
            statusText = itemView.findViewById(R.id.merchant_history_txt_status);

            copyIdIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            checkedIcon = itemView.findViewById(R.id.merchant_history_img_checked);

            copyIdIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time. NO_POSITION means the row is being removed
                    // or is not yet laid out, and reading the list then would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String transactionId = items.get(position).transactionId;
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The id is copied under the label from R.string.link, and a short toast
                    // confirms it.
                    AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboard);
                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
                }
            });
        }
    }
}
