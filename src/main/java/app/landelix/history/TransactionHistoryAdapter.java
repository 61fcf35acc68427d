/*
 * Binds a list of AepsTransaction items into RecyclerView rows and wires up each row's actions.
 * onCreateViewHolder inflates one row layout per holder, and TransactionViewHolder looks up its
 * views once and sets the click handlers. onBindViewHolder fills those views from items at the
 * given position, treating empty or literal "null" strings as blank. The status decides the row's
 * color, its icon and which of the check-status and receipt buttons show, while the commission
 * shown depends on which role id matches userId. Row actions copy the id, open
 * RaiseComplaintActivity, show a TransactionDetailsSheet or call checkTransactionStatus, which
 * sends a status request through ApiClient.
 */
package app.landelix.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aeps.model.AepsTransaction;
import app.util.ApiClient;
import app.aeps.util.DateUtils;
import app.landelix.util.SessionStore;
import app.aeps.transactions.TransactionDetailsSheet;
import app.aeps.transactions.TransactionsFragment;
import app.common.AppUtils;
import app.network.NetworkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both as the log tag and as the fragment tag for the details sheet, and it is taken from
     * TransactionsFragment's simple name rather than this class.
     */
    public static final String TAG = TransactionsFragment.class.getSimpleName();
    /**
     * Used for inflation, resources, Glide and the clipboard. The receipt action also casts it to
     * AppCompatActivity, so for that action it must be one.
     */
    public Context context;
    /**
     * The adapter keeps this reference rather than a copy, and binding and click handlers all read
     * it by position, so a change to the list needs a notify call to reach the view.
     */
    public ArrayList<AepsTransaction> items;

    public TransactionHistoryAdapter(Context context, ArrayList<AepsTransaction> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Static helper that takes the adapter explicitly, so that a holder's check-status click can
     * call it with its own itemView. Credentials are read from SessionStore on each call and sent
     * as a bearer Authorization header and an x-data-enc-cred header.
     */
    public static void checkTransactionStatus(final TransactionHistoryAdapter adapter, final String transactionId, final View itemView) {
        try {
            final FrameLayout flCheckStatus = itemView.findViewById(R.id.flCheckStatus);
            final ProgressBar pbProgress = itemView.findViewById(R.id.pbProgress);
            SessionStore sessionStore = new SessionStore(adapter.context);

            final String encCred = sessionStore.getEncCred();
            final String token = sessionStore.getToken();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            headers.put("x-data-enc-cred", encCred);
            HashMap<String, String> params = new HashMap<>();
            int mMethod = 0;
            // The transaction id is appended as given to the transactionid query parameter, and
            // the request body stays empty.
            String mURL = "https://app.portal.example/api/aeps/check-status?transactionid=" + transactionId;
            String mRequestBody = "";
            Log.e(TAG, "mURL: " + mURL);

            // While the request is in flight, the check button is made INVISIBLE, which keeps its
            // space, and the progress bar is shown. StatusCheckCallback receives both views and
            // the id. The return keeps the no-internet alert on the offline path only.
            if (NetworkUtils.isConnected(adapter.context)) {
                flCheckStatus.setVisibility(View.INVISIBLE);
                pbProgress.setVisibility(View.VISIBLE);
                ApiClient.request(adapter.context, mURL, mMethod, mRequestBody,
                        params, headers, new StatusCheckCallback(adapter, flCheckStatus, pbProgress, transactionId));
                return;
            }

            DateUtils.showAlert(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                    adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), "error");

        } catch (Exception e) {
            // Exceptions are only printed, and no alert is shown.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder returns a TransactionViewHolder for every view
        // type.
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        final AepsTransaction transaction = this.items.get(position);
        // Each text field is set on every bind, blank when missing, because a recycled holder
        // would otherwise keep the previous row's text; the literal string "null" counts as
        // missing.
        if (!TextUtils.isEmpty(transaction.transactionId) && !transaction.transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText(transaction.transactionId);
        } else {
            holder.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(transaction.insertedOn) && !transaction.insertedOn.equalsIgnoreCase("null")) {
            holder.timeText.setText(transaction.insertedOn);
        } else {
            holder.timeText.setText("");
        }
        // A missing status hides both action buttons. The four known values are matched
        // case-insensitively and exclude each other: refunded and rejected show a warning icon and
        // hide both buttons, pending shows only check-status, and successful shows a check icon
        // and only the receipt. Any other value sets just the text, so color, icon and button
        // visibility keep what the recycled holder last had.
        if (TextUtils.isEmpty(transaction.status) || transaction.status.equalsIgnoreCase("null")) {
            holder.statusText.setText("");
            holder.checkStatusLayout.setVisibility(View.GONE);
            holder.receiptLayout.setVisibility(View.GONE);
        } else {
            if (transaction.status.equalsIgnoreCase("refunded")) {
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorWarning));
                // Glide loads the icon first, and tintImage then colors it to match the status
                // text.
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.tintImage(this.context, R.color.colorWarning, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("rejected")) {
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorError));
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.tintImage(this.context, R.color.colorError, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("pending")) {
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorWarning));
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.tintImage(this.context, R.color.colorWarning, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.VISIBLE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("successful")) {
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorSuccess));
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
                AppUtils.tintImage(this.context, R.color.colorSuccess, holder.checkedImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.VISIBLE);
            }
            holder.statusText.setText(transaction.status);
        }
        if (TextUtils.isEmpty(transaction.mobile) || transaction.mobile.equalsIgnoreCase("null")) {
            holder.mobileText.setText("");
        } else {
            holder.mobileText.setText(transaction.mobile);
        }
        if (TextUtils.isEmpty(transaction.aadharNumber) || transaction.aadharNumber.equalsIgnoreCase("null")) {
            holder.aadhaarText.setText("");
        } else {
            holder.aadhaarText.setText(transaction.aadharNumber);
        }
        // The rupee label and amount are made visible on every bind, and the amount text is
        // String.valueOf of the field.
        holder.rupeeLabel.setVisibility(View.VISIBLE);
        holder.amountText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(String.valueOf(transaction.amount))) {
            holder.amountText.setText("");
        } else {
            holder.amountText.setText(String.valueOf(transaction.amount));
        }
        // A null, empty or "null" message hides the whole remark row instead of showing a blank
        // one.
        if (transaction.message != null) {
            if (TextUtils.isEmpty(transaction.message) || transaction.message.equalsIgnoreCase("null")) {
                holder.remarkLayout.setVisibility(View.GONE);
                holder.remarkText.setText("");
            } else {
                holder.remarkLayout.setVisibility(View.VISIBLE);
                holder.remarkText.setText(transaction.message);
            }
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
            holder.remarkText.setText("");
        }
        // df is handed to AppUtils.setFormatted. The pattern "#.##" allows at most two fraction
        // digits and drops trailing zeros, so 10.0 formats as 10 and 2.5 as 2.5.
        DecimalFormat df = new DecimalFormat("#.##");
        AppUtils.logAppended(AppUtils.newBuilder("onBindViewHolder UserId: "), transaction.userId, TAG);
        // Each role id is compared case-insensitively with userId, in the order agent, dist,
        // sDist, mDist. A later match overwrites an earlier one. If none match, the commission
        // text is left empty on this bind.
        holder.commissionText.setText("");
        // agentId picks levelFourCommission, distributorId levelThreeCommission,
        // superDistributorId levelOneCommission and masterDistributorId levelTwoCommission. For
        // example, userId "D1" with distributorId "d1" shows levelThreeCommission unless a later
        // id also matches. userId must be non-null whenever any of these ids is set, because
        // compareToIgnoreCase is called on it.
        if (transaction.agentId != null) {
            AppUtils.logAppended(AppUtils.newBuilder("onBindViewHolder AgentId: ").append(transaction.userId).append(" - "), transaction.agentId, TAG);
            if (transaction.userId.compareToIgnoreCase(transaction.agentId) == 0
                    && transaction.levelFourCommission != null &&
                    !TextUtils.isEmpty(transaction.levelFourCommission) && !transaction.levelFourCommission.equalsIgnoreCase("null")) {
                MaterialTextView commission = holder.commissionText;
                AppUtils.setFormatted(transaction.levelFourCommission, df, commission);
            }
        }
        if (transaction.distributorId != null) {
            AppUtils.logAppended(AppUtils.newBuilder("onBindViewHolder DistId: ").append(transaction.userId).append(" - "), transaction.agentId, TAG);
            if (transaction.userId.compareToIgnoreCase(transaction.distributorId) == 0
                    && transaction.levelThreeCommission != null &&
                    !TextUtils.isEmpty(transaction.levelThreeCommission) && !transaction.levelThreeCommission.equalsIgnoreCase("null")) {
                MaterialTextView commission = holder.commissionText;
                AppUtils.setFormatted(transaction.levelThreeCommission, df, commission);
            }
        }
        if (transaction.superDistributorId != null) {
            AppUtils.logAppended(AppUtils.newBuilder("onBindViewHolder SDistId: ").append(transaction.userId).append(" - "), transaction.agentId, TAG);
            if (transaction.userId.compareToIgnoreCase(transaction.superDistributorId) == 0
                    && transaction.levelOneCommission != null && !TextUtils.isEmpty(transaction.levelOneCommission)
                    && !transaction.levelOneCommission.equalsIgnoreCase("null")) {
                MaterialTextView commission = holder.commissionText;
                AppUtils.setFormatted(transaction.levelOneCommission, df, commission);
            }
        }
        if (transaction.masterDistributorId != null) {
            AppUtils.logAppended(AppUtils.newBuilder("onBindViewHolder mDistId: ").append(transaction.userId).append(" - "), transaction.agentId, TAG);
            if (transaction.userId.compareToIgnoreCase(transaction.masterDistributorId) == 0
                    && transaction.levelTwoCommission != null && !TextUtils.isEmpty(transaction.levelTwoCommission)
                    && !transaction.levelTwoCommission.equalsIgnoreCase("null")) {
                MaterialTextView commission = holder.commissionText;
                AppUtils.setFormatted(transaction.levelTwoCommission, df, commission);
            }
        }
        // The type label is hidden on every row.
        holder.typeText.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        return new TransactionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_rv_item_aadhar_pay_get_transactions, parent, false));
    }

    /**
     * An inner class, so its listeners can read the adapter's items and context. Views are looked
     * up once here, and each click handler reads getAdapterPosition() at click time, so it acts on
     * the row's current item rather than the one bound when the listener was set.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView checkedImage;
        public LinearLayout remarkLayout;
        public FrameLayout checkStatusLayout;
        public FrameLayout receiptLayout;
        public FrameLayout complainLayout;
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public MaterialTextView transactionIdText;
        public MaterialTextView mobileText;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView remarkText;
        public MaterialTextView commissionText;
        public MaterialTextView typeText;
        public MaterialTextView rupeeLabel;
        public AppCompatImageView copyTransactionIdButton;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkedImage = itemView.findViewById(R.id.aeps_history_img_checked);
            this.remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView cardView = itemView.findViewById(R.id.aeps_history_card_1);
            this.checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            this.receiptLayout = itemView.findViewById(R.id.flReceipt);
            this.complainLayout = itemView.findViewById(R.id.flComplain);
            final ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);
            this.timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            this.statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            this.transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            this.mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            this.aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            this.amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            this.remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            this.commissionText = itemView.findViewById(R.id.aeps_history_txt_commission);
            this.typeText = itemView.findViewById(R.id.aeps_history_txt_type);
            this.rupeeLabel = itemView.findViewById(R.id.aeps_histor_label_rupee);
            this.copyTransactionIdButton = itemView.findViewById(R.id.ivTransactionIdCopy);
            // The copy button shares this holder's onClick, which dispatches on the view id.
            this.copyTransactionIdButton.setOnClickListener(this);

            this.complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The complaint screen is opened with the fixed complaint type 28, isService
                    // true and this row's transaction id. It is started from
                    // TransactionsFragment's static activity with request code 100, so that
                    // activity receives the result.
                    int complaintType = 28;
                    String complaintTypeId = String.valueOf(complaintType);
                    int pos = getAdapterPosition();
                    // NO_POSITION (-1) means the row is being removed or is not yet laid out, so
                    // there is no item to read.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final String transactionId = items.get(pos).transactionId;
                    Intent intent = new Intent(TransactionsFragment.appContext, RaiseComplaintActivity.class);
                    Bundle bundle = AppUtils.newBundle("complaintType", complaintTypeId, "isService", true);
                    bundle.putString("transactionId", transactionId);
                    intent.putExtras(bundle);
                    TransactionsFragment.activity.startActivityForResult(intent, 100);
                }
            });
            this.receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TransactionDetailsSheet dialog = new TransactionDetailsSheet();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("Transaction", items.get(pos));
                    dialog.setArguments(bundle);
                    // The adapter context must be an AppCompatActivity here. The sheet gets the
                    // whole transaction as the Parcelable "Transaction" argument.
                    AppCompatActivity activity = (AppCompatActivity) context;
                    FragmentManager fm = activity.getSupportFragmentManager();
                    dialog.show(fm, TAG);
                }
            });
            this.checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A position of NO_POSITION (-1) makes items.get throw here; the catch
                        // prints it and the click does nothing else.
                        final String transactionId = items.get(getAdapterPosition()).transactionId;
                        // itemView is passed so that the helper finds this row's own flCheckStatus
                        // and pbProgress.
                        checkTransactionStatus(TransactionHistoryAdapter.this, transactionId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.ivTransactionIdCopy:
                    String transactionId = items.get(pos).transactionId;
                    // The clip carries only the transaction id, as plain text under the label
                    // "link", and a toast then confirms the copy.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("link", transactionId);
                    clipboard.setPrimaryClip(clip);
                    Resources res = context.getResources();
                    AppUtils.showToast(res, R.string.Transaction_Id_Copied, context, 0);
                    break;
            }
        }
    }
}
