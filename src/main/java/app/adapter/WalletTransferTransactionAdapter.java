package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.data.WalletTransferItem;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Binds wallet-transfer transaction rows. The list is kept by reference, so callers must notify
 * the adapter after changing it.
 */
public class WalletTransferTransactionAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<WalletTransferItem> transactions;

    public WalletTransferTransactionAdapter(Context context, ArrayList<WalletTransferItem> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_transfer_transaction_recycler_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        WalletTransferItem item = transactions.get(position);

        // Each text field is cleared when its value is empty or the literal string "null" (any
        // case). Setting "" rather than skipping the call keeps a recycled row from showing the
        // previous item's text.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")){
            transactionViewHolder.transactionIdText.setText(item.transactionId);
        } else {
            transactionViewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(item.dateTime) && !item.dateTime.equalsIgnoreCase("null")){
            transactionViewHolder.dateTimeText.setText(item.dateTime);
        } else {
            transactionViewHolder.dateTimeText.setText("");
        }

        if (!TextUtils.isEmpty(item.mobileNumber) && !item.mobileNumber.equalsIgnoreCase("null")){
            transactionViewHolder.mobileNumberText.setText(item.mobileNumber);
        }else {
            transactionViewHolder.mobileNumberText.setText("");
        }

        // The amount is shown only when it parses to a number above zero. Zero, negative, blank or
        // "null" values blank both the amount and the rupee label.
        try {
            if (!TextUtils.isEmpty(item.amount) && !item.amount.equalsIgnoreCase("null")) {
                if (Double.parseDouble(item.amount) > 0) {
                    transactionViewHolder.amountText.setText(item.amount);
                    transactionViewHolder.amountRupeeText.setText(transactionViewHolder.amountRupeeLabel);
                } else {
                    transactionViewHolder.amountText.setText("");
                    transactionViewHolder.amountRupeeText.setText("");
                }
            } else {
                transactionViewHolder.amountText.setText("");
                transactionViewHolder.amountRupeeText.setText("");
            }
        } catch (Exception e) {
            // Unparsable text such as "12.5.0" makes parseDouble throw and ends up here. The row
            // is blanked and the bind carries on.
            e.printStackTrace();
            transactionViewHolder.amountText.setText("");
            transactionViewHolder.amountRupeeText.setText("");
        }

        if (!TextUtils.isEmpty(item.compCode) && !item.compCode.equalsIgnoreCase("null")){
            transactionViewHolder.compCodeText.setText(item.compCode);
        }else {
            transactionViewHolder.compCodeText.setText("");
        }

        if (!TextUtils.isEmpty(item.remark) && !item.remark.equalsIgnoreCase("null")){
            transactionViewHolder.remarkText.setText(item.remark);
        }else {
            transactionViewHolder.remarkText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * The holder handles the copy icon's clicks itself. The listener is set once when the holder
     * is created, and the item is looked up only when the icon is clicked.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView dateTimeText, remarkText, transactionIdText, mobileNumberText, amountText, compCodeText, amountRupeeText;
        public AppCompatImageView copyIcon;
        private final CharSequence amountRupeeLabel;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTimeText = itemView.findViewById(R.id.tvWalletTransferTransactionRecyclerDateTime);
            remarkText = itemView.findViewById(R.id.tvWalletTransferTransactionRemark);
            transactionIdText = itemView.findViewById(R.id.tvWalletTransferTransactionRecyclerTransactionId);
            mobileNumberText = itemView.findViewById(R.id.tvWalletTransferTransactionRecyclerMobileNumber);
            amountText = itemView.findViewById(R.id.tvWalletTransferTransactionAmount);
            compCodeText = itemView.findViewById(R.id.tvWalletTransferTransactionCompCode);
            amountRupeeText = itemView.findViewById(R.id.tvWalletTransferTransactionRecyclerAmountRupee);
            amountRupeeLabel = amountRupeeText.getText();
            copyIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            copyIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not at bind time, so the copied id matches the
            // row's current place in the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()){
                case R.id.ivTransactionIdCopy:
                    // The raw transactionId is copied, not the displayed text, so the empty and
                    // "null" blanking used in onBindViewHolder does not apply here.
                    String transactionText = transactions.get(position).transactionId;
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    AppUtils.copyToClipboard(context, R.string.link, transactionText, clipboard);
                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

}
