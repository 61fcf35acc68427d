/*
 * Binds a list of AepsTransaction records to history rows. Each row shows the id, time, status,
 * mobile, Aadhaar, withdrawal amount, remark, type, and the commission for the level that matches
 * the user. The status picks the colour and icon and which of two actions shows: check status for
 * pending rows and receipt for successful ones. Each holder wires four actions: copying the id to
 * the clipboard, opening RaiseComplaintActivity through TransactionsFragment's static activity,
 * showing a ReceiptBottomSheet, and calling checkStatus, which sends a request and hands the row's
 * button and spinner to CheckStatusCallback. Holders reach the adapter's context and items
 * directly or through getOuter.
 */
package app.aeps.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.aeps.main.ReceiptBottomSheet;
import app.aeps.main.TransactionsFragment;
import app.aeps.model.AepsTransaction;
import app.aeps.util.ApiClient;
import app.aeps.util.DateUtils;
import app.aeps.util.SessionManager;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import common.network.NetworkUtils;
import common.util.AppUtils;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {

    /**
     * The log tag is the fragment's simple class name, not this adapter's.
     */
    public static final String TAG = TransactionsFragment.class.getSimpleName();
    public Context context;
    /**
     * Rows read this list by position on bind and on every click, so a change to it without a
     * notify call can make a click act on a different item.
     */
    public ArrayList<AepsTransaction> items;

    public TransactionsAdapter(Context context, ArrayList<AepsTransaction> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's own context rather than the parent's.
        return new TransactionViewHolder(LayoutInflater.from(context).
                inflate(R.layout.row_rv_item_aeps_get_transactions, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        AepsTransaction item = items.get(position);
        // Here and below, an empty value or the literal text "null" in any case shows as blank.
        // Each text is set even when blank, so a recycled row does not keep old values.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText(item.transactionId);
        } else {
            holder.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(item.createdAt) && !item.createdAt.equalsIgnoreCase("null")) {
            holder.timeText.setText(item.createdAt);
        } else {
            holder.timeText.setText("");
        }
        // The four status checks are independent and case-insensitive. A status matching none of
        // them still updates the text, with the default colour, no icon and both actions hidden.
        holder.statusText.setTextColor(holder.statusDefaultColors);
        // Together with the colour reset above, this clears the icon and hides both actions before
        // the status checks, so a recycled row never keeps the previous item's look.
        Glide.with(context).clear(holder.checkedImage);
        holder.checkStatusLayout.setVisibility(View.GONE);
        holder.receiptLayout.setVisibility(View.GONE);
        // For example, "Pending" gets the warning colour and icon and shows the check-status
        // action. "SUCCESSFUL" gets the success colour and check icon and shows the receipt
        // action. "refunded" and "rejected" show neither action.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (item.status.equalsIgnoreCase("refunded")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorWarning, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);

            }
            if (item.status.equalsIgnoreCase("rejected")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorError, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);

            }
            if (item.status.equalsIgnoreCase("pending")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorWarning, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.VISIBLE);
                holder.receiptLayout.setVisibility(View.GONE);

            }
            if (item.status.equalsIgnoreCase("successful")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.setImageTint(context, R.color.colorSuccess, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.VISIBLE);

            }
            // The status text is shown as received, so its letter case follows the data.
            holder.statusText.setText(item.status);
        } else {
            // With no status, both actions stay hidden.
            holder.statusText.setText("");
        }
        if (!TextUtils.isEmpty(item.mobile) && !item.mobile.equalsIgnoreCase("null")) {
            holder.mobileText.setText(item.mobile);
        } else {
            holder.mobileText.setText("");
        }
        if (!TextUtils.isEmpty(item.aadhaar) && !item.aadhaar.equalsIgnoreCase("null")) {
            holder.aadhaarText.setText(item.aadhaar);
        } else {
            holder.aadhaarText.setText("");
        }
        // The amount and rupee label show only when the type equals "Withdrawal" in any case. For
        // other types both are hidden and amountText is not reset.
        if ("Withdrawal".equalsIgnoreCase(item.transactionType)) {
            holder.rupeeLabel.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.amount) && !item.amount.equalsIgnoreCase("null")) {
                holder.amountText.setText(item.amount);
            } else {
                holder.amountText.setText("");
            }
        } else {
            holder.rupeeLabel.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
        }
        // Any present status other than successful, including one not matched above, shows the
        // remark row with item.remark as it is.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (!item.status.equalsIgnoreCase("successful")) {
                holder.remarkLayout.setVisibility(View.VISIBLE);
                holder.remarkText.setText(item.remark);
            } else {
                holder.remarkLayout.setVisibility(View.GONE);
                holder.remarkText.setText("");
            }
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
            holder.remarkText.setText("");
        }
        // The commission shown is the one paired with the level id that matches userId
        DecimalFormat decim = new DecimalFormat("#.0");
        // The checks run in the order four, three, one, two. If several level ids equal userId
        // ignoring case, the last match wins. If none match, commissionText is left empty.
        // The "#.0" pattern formats 12.34 as "12.3" and 0.5 as ".5".
        holder.commissionText.setText("");
        // item.userId is dereferenced whenever a level id is non-null, so it must be set in that
        // case or compareToIgnoreCase throws. For example, userId "u7" with levelThreeUserId "U7"
        // uses the level-three commission, unless levelOneUserId or levelTwoUserId also matches
        // and overrides it.
        if (item.levelFourUserId != null) {
            if (item.userId.compareToIgnoreCase(item.levelFourUserId) == 0) {
                if (item.levelFourCommission != null) {
                    if (!TextUtils.isEmpty(item.levelFourCommission) && !item.levelFourCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(item.levelFourCommission, decim, holder.commissionText);
                    }
                }
            }
        }
        if (item.levelThreeUserId != null) {
            if (item.userId.compareToIgnoreCase(item.levelThreeUserId) == 0) {
                if (item.levelThreeCommission != null) {
                    if (!TextUtils.isEmpty(item.levelThreeCommission) && !item.levelThreeCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(item.levelThreeCommission, decim, holder.commissionText);
                    }
                }
            }
        }
        if (item.levelOneUserId != null) {
            if (item.userId.compareToIgnoreCase(item.levelOneUserId) == 0) {
                if (item.levelOneCommission != null) {
                    if (!TextUtils.isEmpty(item.levelOneCommission) && !item.levelOneCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(item.levelOneCommission, decim, holder.commissionText);
                    }
                }
            }
        }
        if (item.levelTwoUserId != null) {
            if (item.userId.compareToIgnoreCase(item.levelTwoUserId) == 0) {
                if (item.levelTwoCommission != null) {
                    if (!TextUtils.isEmpty(item.levelTwoCommission) && !item.levelTwoCommission.equalsIgnoreCase("null")) {
                        AppUtils.setFormattedAmount(item.levelTwoCommission, decim, holder.commissionText);
                    }
                }
            }
        }
        // The type text uses the same blank rule, separate from the withdrawal check above, which
        // compares the raw value directly.
        if (!TextUtils.isEmpty(item.transactionType) && !item.transactionType.equalsIgnoreCase("null")) {
            holder.typeText.setText(item.transactionType);
        } else {
            holder.typeText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Each view is looked up once in the holder's constructor and reused across binds.
         */
        public FrameLayout checkStatusLayout, receiptLayout, complainLayout;
        public ImageView checkedImage;
        public MaterialTextView timeText, statusText, transactionIdText, mobileText, aadhaarText,
                amountText, remarkText, commissionText, typeText, rupeeLabel;
        public AppCompatImageView copyIdButton;
        public LinearLayout remarkLayout;
        /**
         * Captured before any bind changes the colour, so onBindViewHolder can restore the
         * layout's original status colours.
         */
        private ColorStateList statusDefaultColors;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            checkedImage = itemView.findViewById(R.id.aeps_history_img_checked);
            remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);

            MaterialCardView card = itemView.findViewById(R.id.aeps_history_card_1);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            copyIdButton = itemView.findViewById(R.id.ivTransactionIdCopy);
            // The copy button uses the holder's own onClick, while the other three actions get
            // separate listeners below.
            copyIdButton.setOnClickListener(this);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            statusDefaultColors = statusText.getTextColors();
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            commissionText = itemView.findViewById(R.id.aeps_history_txt_commission);
            typeText = itemView.findViewById(R.id.aeps_history_txt_type);
            rupeeLabel = itemView.findViewById(R.id.aeps_histor_label_rupee);

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is no longer tied to an item, for example while it
                    // is being removed, so the click is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The extras carry complaintType "7", isService true and the row's transaction
                    // id. The activity is started from TransactionsFragment's static activity with
                    // request code 100, so the result goes back there rather than to this
                    // adapter's context.
                    String complaintType = String.valueOf(7);
                    String transactionId = getOuter().items.get(position).transactionId;
                    Intent intent = new Intent(TransactionsFragment.context, RaiseComplaintActivity.class);
                    Bundle detail = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    detail.putString("transactionId", transactionId);
                    intent.putExtras(detail);
                    TransactionsFragment.activity.startActivityForResult(intent, 100);
                }
            });
            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Business name and address come from the saved session and go into the
                    // sheet's arguments next to the whole parcelable transaction.
                    SessionManager sessionManager = new SessionManager(context);
                    String businessName = sessionManager.getBusinessName();
                    String businessAddress = sessionManager.getBusinessAddress();
                    ReceiptBottomSheet bottomSheet = new ReceiptBottomSheet();
                    Bundle args = new Bundle();
                    args.putParcelable("Transaction", getOuter().items.get(position));
                    args.putString("businessName_If_Empty", businessName);
                    args.putString("businessAddress_If_Empty", businessAddress);
                    bottomSheet.setArguments(args);
                    // The adapter's context must be an AppCompatActivity here, since the cast is
                    // what gives access to its support fragment manager.
                    bottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the two listeners above, this one has no NO_POSITION check. An index
                    // error from items.get is caught here and only printed.
                    try {
                        checkStatus(getOuter(), getOuter().items.get(getAdapterPosition()).transactionId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            int id = v.getId();
            // Copies only when the tap came from the copy button and the row still has a position.
            // The clip is labelled "link", and a toast confirms the copy.
            if (id == R.id.ivTransactionIdCopy && position != RecyclerView.NO_POSITION) {
                String aepstransaction_id = items.get(position).transactionId;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("link", aepstransaction_id);
                clipboard.setPrimaryClip(clip);
                AppUtils.showToast(context.getResources(), R.string.Transaction_Id_Copied, context, 0);
            }
        }

        /**
         * Lets the anonymous listeners above reach the enclosing adapter's items and pass the
         * adapter to checkStatus.
         */
        final TransactionsAdapter getOuter() {
            return TransactionsAdapter.this;
        }
    }

    /**
     * Static, so a listener calls it with the adapter and the row's view. It looks up the row's
     * check-status button and progress bar again from itemView.
     */
    public static void checkStatus(TransactionsAdapter adapter, String transactionID, View itemView) {
        try {
            FrameLayout checkStatusLayout =  itemView.findViewById(R.id.flCheckStatus);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);
            // INVISIBLE keeps the button's space in the layout while the spinner shows, so the row
            // does not shift. CheckStatusCallback receives both views together with the
            // transaction id.
            checkStatusLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            SessionManager sessionManager = new SessionManager(adapter.context);
            String xDataCredential = sessionManager.getXDataCred();
            HashMap<String, String> requestHeader = new HashMap<>();
            requestHeader.put("Authorization", "Bearer " + sessionManager.getToken());
            requestHeader.put("x-data-enc-cred", xDataCredential);
            HashMap<String, String> queryRequestParameter = new HashMap<>();
            String mURL = "https://login.service.example/api/aeps/check-status?transactionid=" + transactionID;
            Log.e(TAG, "mURL: " + mURL);
            // When offline no request is made: the button and spinner return to their earlier
            // state, and an alert of type "error" reports the connection problem.
            if (NetworkUtils.isConnected(adapter.context)) {
                ApiClient.request(adapter.context, mURL, 0, "", queryRequestParameter, requestHeader,
                        new CheckStatusCallback(adapter, checkStatusLayout, progressBar, transactionID));
            } else {
                checkStatusLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                DateUtils.showAlertDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                        adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
