/*
 * Binds a list of online seller transaction items into RecyclerView rows built from
 * online_seller_transaction_row. The constructor takes a context and the list, and keeps that list
 * reference, so getItemCount, each bind and each click read the same list. onCreateViewHolder
 * inflates a row and builds a holder that looks up its views once and attaches two click handlers.
 * onBindViewHolder fills the text fields and styles the status. Both handlers read the item at the
 * holder's current adapter position at the moment of the click, so a recycled holder always acts
 * on the row it now shows.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.ui.SellerFragment;
import app.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class OnlineSellerTransactionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Stored by reference, not copied, so changes the caller makes to this list are what the
     * adapter shows once RecyclerView is notified.
     */
    public ArrayList<app.model.TransactionResponse.TransactionData.OnlineTransactionItem> transactions;

    /**
     * Caches one row's views so that binding does no view lookups. Only onCreateViewHolder creates
     * holders.
     */
    public class OnlineTransactionHolder extends RecyclerView.ViewHolder {
        public ColorStateList statusColors;
        public MaterialTextView timeView;
        public MaterialTextView nameView;
        public MaterialTextView transactionIdView;
        public MaterialTextView mobileView;
        public MaterialTextView emailView;
        public MaterialTextView categoryView;
        public MaterialTextView panView;
        public MaterialTextView gstView;
        public MaterialTextView sourceView;
        public MaterialTextView remarkView;
        public MaterialTextView statusView;
        public ImageView checkedImage;
        public ImageView copyImage;
        public FrameLayout complainLayout;
        public FrameLayout receiptLayout;

        public OnlineTransactionHolder(View itemView) {
            super(itemView);
            timeView = (MaterialTextView) itemView.findViewById(R.id.online_history_txt_time);
            nameView = (MaterialTextView) itemView.findViewById(R.id.online_txt_name);
            transactionIdView = (MaterialTextView) itemView.findViewById(R.id.medi_txt_transaction_id);
            mobileView = (MaterialTextView) itemView.findViewById(R.id.online_txt_mobile);
            emailView = (MaterialTextView) itemView.findViewById(R.id.online_txt_emailId);
            categoryView = (MaterialTextView) itemView.findViewById(R.id.online_txt_category);
            panView = (MaterialTextView) itemView.findViewById(R.id.online_txt_pan);
            gstView = (MaterialTextView) itemView.findViewById(R.id.online_txt_gst);
            sourceView = (MaterialTextView) itemView.findViewById(R.id.online_txt_source);
            remarkView = (MaterialTextView) itemView.findViewById(R.id.online_txt_remark);
            statusView = (MaterialTextView) itemView.findViewById(R.id.online_history_txt_status);
            // Saves the layout's own status colours before any bind changes them. Each bind
            // restores these first, so a recycled row that last showed Successful in the success
            // colour does not keep that colour for a row with another status.
            statusColors = statusView.getTextColors();
            checkedImage = (ImageView) itemView.findViewById(R.id.online_history_img_checked);
            copyImage = (ImageView) itemView.findViewById(R.id.ivTransactionIdCopy);
            complainLayout = (FrameLayout) itemView.findViewById(R.id.flComplain);
            receiptLayout = (FrameLayout) itemView.findViewById(R.id.flReceipt);

            copyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION comes back when the holder is not tied to a valid row, for
                    // example while the row is being removed. Reading the list with it would fail,
                    // so the click is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String transactionId = getAdapter().transactions.get(getAdapterPosition()).transactionId;

                    // The clipboard service comes from the adapter's context.
                    // AppUtils.copyToClipboard receives the link label resource, the row's id and
                    // this manager, and a toast then confirms the copy.
                    ClipboardManager copyManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    AppUtils.copyToClipboard(context, R.string.link, transactionId, copyManager);
                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, 0);
                }
            });

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The complaint type is sent as the string "40".
                    String strComplaintType = String.valueOf(40);
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String strTransactionId = getAdapter().transactions.get(getAdapterPosition()).transactionId;
                    // The complaint screen is started from SellerFragment's static activity rather
                    // than from the adapter's context, so its result, with request code 100, is
                    // delivered to that activity.
                    Activity onlineFrag = SellerFragment.activity;
                    Intent intent18 = new Intent(SellerFragment.activity, AddComplaintActivity.class);
                    // Extras sent: complaintType "40", isService true, the row's transactionId,
                    // IS_HELP_CENTER false and an empty SCREENSHOT_PATH.
                    Bundle extra = AppUtils.createBundle("complaintType", strComplaintType, "isService", true);
                    extra.putString("transactionId", strTransactionId);
                    extra.putBoolean("IS_HELP_CENTER", false);
                    extra.putString("SCREENSHOT_PATH", "");
                    intent18.putExtras(extra);
                    SellerFragment.activity.startActivityForResult(intent18, 100);
                }
            });
        }

        /**
         * Gives the anonymous listeners the enclosing adapter, so they can reach its transactions
         * list.
         */
        final OnlineSellerTransactionAdapter getAdapter() {
            return OnlineSellerTransactionAdapter.this;
        }
    }

    public OnlineSellerTransactionAdapter(Context context, ArrayList<app.model.TransactionResponse.TransactionData.OnlineTransactionItem> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params from it. attachToRoot is false
        // because RecyclerView adds the row itself.
        return new OnlineTransactionHolder(LayoutInflater.from(context).inflate(R.layout.online_seller_transaction_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
        OnlineTransactionHolder holder = (OnlineTransactionHolder) holder2;

            // RecyclerView supplies a position from 0 to getItemCount() - 1 of the list it was
            // last notified about.
            final app.model.TransactionResponse.TransactionData.OnlineTransactionItem temp = transactions.get(position);
            holder.timeView.setText(temp.time);
            holder.nameView.setText(temp.name);
            holder.transactionIdView.setText(temp.transactionId);
            holder.mobileView.setText(temp.mobile);
            holder.emailView.setText(temp.email);
            holder.categoryView.setText(temp.category);
            holder.panView.setText(temp.pan);
            holder.gstView.setText(temp.gst);
            holder.sourceView.setText(temp.source);
            holder.remarkView.setText(temp.remark);

            // Reset first. The text colour and icon left by this holder's previous row are cleared
            // here, and only a matching status below sets new ones.
            holder.statusView.setTextColor(holder.statusColors);
            holder.checkedImage.setImageDrawable(null);
            // An empty status, a null status and the literal text "null" in any case all take the
            // else branch.
            if (!((TextUtils.isEmpty(temp.status)) || (temp.status.equalsIgnoreCase("null")))) {

                // The checks are separate ifs that ignore case. The names they test are all
                // different, so at most one block runs for a given status.
                if (temp.status.equalsIgnoreCase("Refunded")) {
                    AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusView);
                    Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                    AppUtils.setImageTintRes(context, R.color.colorWarning, holder.checkedImage);
                    holder.receiptLayout.setVisibility(View.GONE);
                }
                if (temp.status.equalsIgnoreCase("Rejected")) {
                    AppUtils.setTextColorRes(context, R.color.colorError, holder.statusView);
                    Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                    AppUtils.setImageTintRes(context, R.color.colorError, holder.checkedImage);
                    holder.receiptLayout.setVisibility(View.GONE);
                }

                // Both spellings get the same warning styling as Refunded.
                if (temp.status.equalsIgnoreCase("Pending") || temp.status.equalsIgnoreCase("In Pending")) {
                    AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusView);
                    Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                    AppUtils.setImageTintRes(context, R.color.colorWarning, holder.checkedImage);
                    holder.receiptLayout.setVisibility(View.GONE);
                }



                // Only Successful uses the check icon and the success colour, and only this block
                // makes the receipt option visible.
                if (temp.status.equalsIgnoreCase("Successful")) {
                    AppUtils.setTextColorRes(context, R.color.colorSuccess, holder.statusView);
                    Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                    AppUtils.setImageTintRes(context, R.color.colorSuccess, holder.checkedImage);
                    holder.receiptLayout.setVisibility(View.VISIBLE);
                }
                // The raw status text is shown even when it matches none of the names above, in
                // the default colour with no icon.
                holder.statusView.setText(temp.status);
            }
            else{
            // Clears the status text left by the holder's previous row.
            holder.statusView.setText("");
                holder.receiptLayout.setVisibility(View.GONE);
            }
        // The receipt option ends up hidden for every status
        holder.receiptLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference, so the count follows any change made to that list.
        return transactions.size();
    }
}
