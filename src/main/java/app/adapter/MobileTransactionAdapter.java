package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.api.ApiUrls;
import app.model.RechargeTransaction;
import app.ui.ItemListFragment;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import core.network.NetworkUtils;
import core.util.Helpers;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds each RechargeTransaction to a row_mobile_transaction row. The list is kept by reference, so
 * row count and every click read whatever the caller's list holds at that moment.
 */
public class MobileTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "g1";
    public Context context;
    public ArrayList<RechargeTransaction> transactions;

    public MobileTransactionAdapter(Context context, ArrayList<RechargeTransaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    /**
     * Swaps the row's check-status button for its spinner, then requests the status of transaction
     * str, e.g. id "TX1" gives CHECK_STATUS + "?transactionid=TX1". With no network it shows an
     * alert instead. Any exception is printed and swallowed.
     */
    public static void checkTransactionStatus(MobileTransactionAdapter adapter, String str, View view) {
        try {
            FrameLayout frameLayout = view.findViewById(R.id.flCheckStatus);
            ProgressBar progressBar = view.findViewById(R.id.pbProgress);
            // INVISIBLE rather than GONE keeps the button's space, so the spinner takes its place
            // without the row reflowing.
            frameLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new SessionManager(adapter.context);
            HashMap hashMap = new HashMap();
            // The bearer token goes in as a request header, while hashMap2 is passed empty.
            hashMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap hashMap2 = new HashMap();
            String str2 = ApiUrls.CHECK_STATUS + "?" + "transactionid" + "=" + str;
            Log.e(TAG, "mURL: " + str2);
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                // The callback receives both views and the id, so the result can be tied back to
                // this row.
                ApiClient.request(adapter.context, str2, 0, "", hashMap2, hashMap, new StatusResponseCallback(adapter, frameLayout, progressBar, str));
            } else {
                AppUtils.showAlertDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet), adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                frameLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This cast always holds because onCreateViewHolder builds only TransactionViewHolder.
        TransactionViewHolder losNewTransactionViewHolder = (TransactionViewHolder) viewHolder;
        RechargeTransaction losObjNewTransactionModel = this.transactions.get(i);
        // Empty, null, or the literal text "null" in any case shows as blank. Text is set in both
        // branches so a recycled holder never keeps the previous row's value.
        if (TextUtils.isEmpty(losObjNewTransactionModel.transactionId) || losObjNewTransactionModel.transactionId.equalsIgnoreCase("null")) {
            losNewTransactionViewHolder.transactionIdText.setText("");
        } else {
            losNewTransactionViewHolder.transactionIdText.setText(losObjNewTransactionModel.transactionId);
        }
        if (TextUtils.isEmpty(losObjNewTransactionModel.time) || losObjNewTransactionModel.time.equalsIgnoreCase("null")) {
            losNewTransactionViewHolder.timeText.setText("");
        } else {
            losNewTransactionViewHolder.timeText.setText(losObjNewTransactionModel.time);
        }
        // Without a status, neither check-status nor receipt is offered.
        Glide.with(this.context).clear(losNewTransactionViewHolder.checkedImage);
        losNewTransactionViewHolder.statusText.setTextColor(losNewTransactionViewHolder.defaultStatusColors);
        losNewTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
        losNewTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(losObjNewTransactionModel.status) || losObjNewTransactionModel.status.equalsIgnoreCase("null")) {
            losNewTransactionViewHolder.statusText.setText("");
        } else {
            // Statuses match case-insensitively in separate ifs. A status outside these five
            // keeps the default colour, no icon and no slots.
            if (losObjNewTransactionModel.status.equalsIgnoreCase("Refunded")) {
                Helpers.setTextColorRes(context, R.color.colorWarning, losNewTransactionViewHolder.statusText);
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(losNewTransactionViewHolder.checkedImage);
                Helpers.setImageTintRes(context, R.color.colorWarning, losNewTransactionViewHolder.checkedImage);
                losNewTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                losNewTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (losObjNewTransactionModel.status.equalsIgnoreCase("Rejected")) {
                Helpers.setTextColorRes(context, R.color.colorError, losNewTransactionViewHolder.statusText);
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(losNewTransactionViewHolder.checkedImage);
                Helpers.setImageTintRes(context, R.color.colorError, losNewTransactionViewHolder.checkedImage);
                losNewTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                losNewTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
            // Only pending transactions offer a status check
            if (losObjNewTransactionModel.status.equalsIgnoreCase("Pending") || losObjNewTransactionModel.status.equalsIgnoreCase("In Pending")) {
                Helpers.setTextColorRes(context, R.color.colorWarning, losNewTransactionViewHolder.statusText);
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(losNewTransactionViewHolder.checkedImage);
                Helpers.setImageTintRes(context, R.color.colorWarning, losNewTransactionViewHolder.checkedImage);
                // This is the only branch that shows check-status. Receipt is GONE in every
                // branch.
                losNewTransactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                losNewTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (losObjNewTransactionModel.status.equalsIgnoreCase("Successful")) {
                Helpers.setTextColorRes(context, R.color.colorSuccess, losNewTransactionViewHolder.statusText);
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(losNewTransactionViewHolder.checkedImage);
                Helpers.setImageTintRes(context, R.color.colorSuccess, losNewTransactionViewHolder.checkedImage);
                losNewTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                losNewTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
            // Shows the status exactly as received, not normalised to the matched casing.
            losNewTransactionViewHolder.statusText.setText(losObjNewTransactionModel.status);
        }
        if (TextUtils.isEmpty(losObjNewTransactionModel.mobile) || losObjNewTransactionModel.mobile.equalsIgnoreCase("null")) {
            losNewTransactionViewHolder.mobileText.setText("");
        } else {
            losNewTransactionViewHolder.mobileText.setText(losObjNewTransactionModel.mobile);
        }
        if (TextUtils.isEmpty(losObjNewTransactionModel.aadhaar) || losObjNewTransactionModel.aadhaar.equalsIgnoreCase("null")) {
            losNewTransactionViewHolder.aadhaarText.setText("");
        } else {
            losNewTransactionViewHolder.aadhaarText.setText(losObjNewTransactionModel.aadhaar);
        }
        // Double.toString formats 100 as "100.0" and 12500000 as "1.25E7".
        losNewTransactionViewHolder.amountText.setText(Double.toString(losObjNewTransactionModel.amount));
        losNewTransactionViewHolder.discountText.setText(Double.toString(losObjNewTransactionModel.discount));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewGroup2) {
        // viewGroup2 (the view type) is ignored; every row uses one layout.
        return new TransactionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_mobile_transaction, viewGroup, false));
    }

    /**
     * Looks up views once per holder. Click handlers resolve their row through getAdapterPosition
     * at click time, not at bind time, so they follow recycling.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout checkStatusLayout;
        public ImageView checkedImage;
        public FrameLayout complainLayout;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public AppCompatImageView copyIdImage;
        public MaterialTextView discountText;
        public FrameLayout receiptLayout;
        public MaterialTextView mobileText;
        public MaterialTextView statusText;
        public MaterialTextView timeText;
        public MaterialTextView transactionIdText;
        ColorStateList defaultStatusColors;

        public TransactionViewHolder(View view) {
            super(view);
            this.checkedImage = view.findViewById(R.id.aeps_history_img_checked);
            LinearLayout linearLayout = view.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView materialCardView = view.findViewById(R.id.aeps_history_card_1);
            this.checkStatusLayout = view.findViewById(R.id.flCheckStatus);
            this.receiptLayout = view.findViewById(R.id.flReceipt);
            this.complainLayout = view.findViewById(R.id.flComplain);
            ProgressBar progressBar = view.findViewById(R.id.pbProgress);
            this.timeText = view.findViewById(R.id.aeps_history_txt_time);
            this.statusText = view.findViewById(R.id.aeps_history_txt_status);
            this.defaultStatusColors = this.statusText.getTextColors();
            this.transactionIdText = view.findViewById(R.id.aeps_history_txt_transaction_id);
            this.mobileText = view.findViewById(R.id.aeps_history_txt_mobile);
            this.aadhaarText = view.findViewById(R.id.aeps_history_txt_aadhaar);
            this.amountText = view.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = view.findViewById(R.id.aeps_history_txt_remark);
            this.discountText = view.findViewById(R.id.aeps_history_txt_discount);
            AppCompatImageView copyIdImage = view.findViewById(R.id.ivTransactionIdCopy);
            this.copyIdImage = copyIdImage;
            // The holder itself handles only the copy icon; the complaint and check-status slots
            // get their own listeners.
            copyIdImage.setOnClickListener(this);
            this.complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String valueOf = String.valueOf(9);
                    ItemListFragment.openRaiseComplaint(valueOf, true, MobileTransactionAdapter.this.transactions.get(getAdapterPosition()).transactionId);
                }
            });
            this.checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TransactionViewHolder losNewTransactionViewHolder = TransactionViewHolder.this;
                        // Passing itemView makes checkTransactionStatus find this row's own
                        // flCheckStatus and pbProgress. Any exception, including a position no
                        // longer in the list, is printed and swallowed.
                        MobileTransactionAdapter.checkTransactionStatus(MobileTransactionAdapter.this, losNewTransactionViewHolder.getOuter().transactions.get(getAdapterPosition()).transactionId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            String str;
            int adapterPosition = getAdapterPosition();
            if (view.getId() == R.id.ivTransactionIdCopy && adapterPosition != RecyclerView.NO_POSITION) {
                MobileTransactionAdapter adapter = MobileTransactionAdapter.this;
                str = adapter.transactions.get(adapterPosition).transactionId;
                // Copies the row's transactionId under the R.string.link label, then confirms with
                // a short toast.
                Helpers.copyToClipboard(adapter.context, R.string.link, str, (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE));
                Helpers.showToast(adapter.context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
            }
        }

        /**
         * Lets the anonymous listeners reach the enclosing adapter's list.
         */
        final MobileTransactionAdapter getOuter() {
            return MobileTransactionAdapter.this;
        }
    }
}
