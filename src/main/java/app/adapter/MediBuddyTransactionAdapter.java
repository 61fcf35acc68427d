package app.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.ui.ReceiptFragment;
import app.ui.MediBuddyTransactionFragment;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import app.model.TransactionResponse;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Binds transaction rows. Each row offers complaint, receipt and copy-id actions, and the receipt
 * action shows only for successful transactions.
 */
public class MediBuddyTransactionAdapter extends RecyclerView.Adapter<MediBuddyTransactionAdapter.TransactionViewHolder> {

    public static final String tag = LicTransactionHistoryAdapter.class.getSimpleName();
    public Context context;
    public ArrayList<TransactionResponse.Payload.TransactionItem> items;

    public MediBuddyTransactionAdapter(Context context, ArrayList<TransactionResponse.Payload.TransactionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, final int position) {
        TransactionResponse.Payload.TransactionItem item = items.get(position);
        holder.mobileText.setText(item.mobile);
        holder.statusText.setText(item.status);
        holder.transactionIdText.setText(item.transactionId);
        holder.timeText.setText(item.time);
        holder.planText.setText(item.plan);
        holder.emailText.setText(item.email);
        // Amount is turned into text first so a numeric value is not taken for a resource id by
        // setText.
        holder.amountText.setText(AppUtils.newBuilder("").append(item.amount).toString());
        holder.nameText.setText(item.name);
        // An empty status or the literal "null" in any case blanks the text and hides the receipt.
        AppUtils.setTextColorRes(context, R.color.textColorPrimary, holder.statusText);
        holder.statusIcon.setImageDrawable(null);
        holder.receiptLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            // Refunded uses the warning color, not the error color.
            if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, holder.statusIcon);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, holder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, holder.statusIcon);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            // Both "Pending" and "In Pending" count as pending.
            if (item.status.equalsIgnoreCase("Pending") || item.status.equalsIgnoreCase("In Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, holder.statusIcon);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            // Only this branch makes the receipt visible. The others hide it explicitly because
            // rows are recycled.
            if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, holder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, holder.statusIcon);
                holder.receiptLayout.setVisibility(View.VISIBLE);
            }
            // A status that matches no branch is shown as is, in the default color, with no icon
            // and the receipt hidden.
            holder.statusText.setText(item.status);
        } else {
            holder.statusText.setText("");
        }
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.medibuddy_row_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView nameText;
        public MaterialTextView transactionIdText;
        public MaterialTextView statusText;
        public MaterialTextView amountText;
        public MaterialTextView emailText;
        public MaterialTextView mobileText;
        public MaterialTextView planText;
        public MaterialTextView timeText;
        public ImageView statusIcon, copyIcon;
        public FrameLayout complainLayout, receiptLayout;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            transactionIdText = itemView.findViewById(R.id.medi_txt_transaction_id);
            timeText = itemView.findViewById(R.id.medi_history_txt_time);
            amountText = itemView.findViewById(R.id.medi_history_txt_amount);
            planText = itemView.findViewById(R.id.medi_txt_plan);
            nameText = itemView.findViewById(R.id.medi_txt_name);
            emailText = itemView.findViewById(R.id.medi_txt_emailId);
            statusText = itemView.findViewById(R.id.medi_history_txt_status);
            mobileText = itemView.findViewById(R.id.medi_txt_mobile);
            statusIcon = itemView.findViewById(R.id.medi_history_img_checked);
            copyIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            complainLayout = itemView.findViewById(R.id.flComplain);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            // Set once per holder. Each listener reads its item through getAdapterPosition() when
            // clicked, and ignores the click while that is NO_POSITION (-1).
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The complaint type is sent as the string "43", along with the transaction
                    // id.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String complaintType = String.valueOf(43);
                    String transactionId = items.get(getAdapterPosition()).transactionId;
                    Intent intent = new Intent(MediBuddyTransactionFragment.hostActivity, AddComplaintActivity.class);
                    Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", transactionId);
                    // Opens the complaint screen outside help-center mode, with an empty
                    // screenshot path.
                    bundle.putBoolean("IS_HELP_CENTER", false);
                    bundle.putString("SCREENSHOT_PATH", "");
                    intent.putExtras(bundle);
                    // Started from the static hostActivity, so that activity receives the result
                    // with request code 100. It must be set before the click.
                    MediBuddyTransactionFragment.hostActivity.startActivityForResult(intent, 100);
                }
            });
            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ReceiptFragment receiptFragment = new ReceiptFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("transaction_id", items.get(getAdapterPosition()).transactionId);
                    bundle.putString("name", items.get(getAdapterPosition()).name);
                    bundle.putString("mobile", items.get(getAdapterPosition()).mobile);
                    bundle.putString("email", items.get(getAdapterPosition()).email);
                    bundle.putString("plan", items.get(getAdapterPosition()).plan);
                    bundle.putString("mb_user_id", items.get(getAdapterPosition()).mbUserId);
                    // Amount is stored as a string, and the row's time goes under the "date" key.
                    bundle.putString("amount", items.get(getAdapterPosition()).amount + "");
                    bundle.putString("date", items.get(getAdapterPosition()).time);
                    receiptFragment.setArguments(bundle);
                    // The cast needs the adapter's Context to be an AppCompatActivity. Any other Context throws
                    // ClassCastException.
                    receiptFragment.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), tag);
                }
            });
            copyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String transactionId = items.get(getAdapterPosition()).transactionId;
                    // Puts the transaction id on the clipboard, then confirms with a short toast.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboard);
                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
                }
            });
        }
    }
}
