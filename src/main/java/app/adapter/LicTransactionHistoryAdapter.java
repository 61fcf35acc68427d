package app.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.connectivity.NetworkUtils;
import app.model.InsuranceListResponse;
import app.network.ApiUrls;
import app.ui.LicReceiptFragment;
import app.ui.ReportActionListener;
import app.ui.ReportFragment;
import app.ui.ResultDialogListener;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
Transaction Policy LIC
 */
public class LicTransactionHistoryAdapter extends RecyclerView.Adapter {
    /**
     * context must be an AppCompatActivity, because the receipt button casts it to get the support
     * FragmentManager.
     */
    public Context context;
    public ArrayList<InsuranceListResponse.Data.Transaction> transactions;
    public OnTransactionActionListener listener;
    /**
     * Passed as the tag argument when the receipt sheet is opened.
     */
    public static final String TAG = "u4";

    public LicTransactionHistoryAdapter(Context context, ArrayList<InsuranceListResponse.Data.Transaction> transactions, OnTransactionActionListener listener) {
        this.context = context;
        this.transactions = transactions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // transactions must be non-null, because size() is called on it directly.
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final TransactionViewHolder transactionViewHolder = (TransactionViewHolder) viewHolder;

        InsuranceListResponse.Data.Transaction transaction = transactions.get(position);

        // The view named mobile shows the policy number. The transaction's own mobile value is
        // only passed to the receipt sheet.
        transactionViewHolder.mobile.setText(transaction.policyNo);
        transactionViewHolder.amount.setText(transaction.amount);
        transactionViewHolder.transactionId.setText(transaction.transactionId);
        transactionViewHolder.name.setText(transaction.name);
        transactionViewHolder.mode.setText(transaction.mode);
        transactionViewHolder.time.setText(transaction.time);
        transactionViewHolder.status.setText(transaction.status);
        // An empty status and the literal text "null" are treated alike and fall through to the
        // else branch.
        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {

            // The status checks below are separate ifs, compared case-insensitively. A status
            // matching none of them keeps the colour, icon and button visibility the view already
            // had.
            if (transaction.status.equalsIgnoreCase("Refunded")) {
                AppUtils.applyTextColorRes(context, R.color.colorWarning, transactionViewHolder.status);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionViewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, transactionViewHolder.statusIcon);
                transactionViewHolder.receiptButton.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("Rejected")) {
                AppUtils.applyTextColorRes(context, R.color.colorError, transactionViewHolder.status);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionViewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, transactionViewHolder.statusIcon);
                transactionViewHolder.receiptButton.setVisibility(View.GONE);
            }
            // "Pending" and "In Pending" get the same warning styling, and the receipt is hidden
            // for both.
            if (transaction.status.equalsIgnoreCase("Pending") || transaction.status.equalsIgnoreCase("In Pending")) {
                AppUtils.applyTextColorRes(context, R.color.colorWarning, transactionViewHolder.status);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionViewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, transactionViewHolder.statusIcon);
                transactionViewHolder.receiptButton.setVisibility(View.GONE);
                transactionViewHolder.checkStatusButton.setVisibility(View.VISIBLE);

            }

            // A successful transaction hides the check-status button and shows the receipt button.
            if (transaction.status.equalsIgnoreCase("Successful")) {
                AppUtils.applyTextColorRes(context, R.color.colorSuccess, transactionViewHolder.status);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(transactionViewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, transactionViewHolder.statusIcon);
                transactionViewHolder.checkStatusButton.setVisibility(View.GONE);
                transactionViewHolder.receiptButton.setVisibility(View.VISIBLE);
            }

            transactionViewHolder.status.setText(transaction.status);
        } else {
            // With no usable status, the text is blanked and the receipt button is hidden.
            transactionViewHolder.status.setText("");
            transactionViewHolder.receiptButton.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lic_row_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    /**
     * Listeners are attached once, when the holder is created. Each click reads its row through
     * getAdapterPosition, so a recycled holder acts on the item it currently shows.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView transactionId, amount, mobile, name, mode, time, status;
        public ImageView statusIcon;
        public FrameLayout complainButton, receiptButton, checkStatusButton;
        public ImageView copyIcon;
        public final LicTransactionHistoryAdapter adapter = LicTransactionHistoryAdapter.this;

        public TransactionViewHolder(@NonNull final View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.lic_history_txt_time);
            transactionId = itemView.findViewById(R.id.lic_history_txt_transaction_id);
            amount = itemView.findViewById(R.id.lic_history_txt_amount);
            mobile = itemView.findViewById(R.id.lic_policy_no_txt_mobile);
            name = itemView.findViewById(R.id.lic_history_txt_name);
            mode = itemView.findViewById(R.id.lic_history_txt_mode);

            status = itemView.findViewById(R.id.lic_history_txt_status);

            statusIcon = itemView.findViewById(R.id.lic_history_img_checked);

            complainButton = itemView.findViewById(R.id.flComplain);
            receiptButton = itemView.findViewById(R.id.flReceipt);
            checkStatusButton = itemView.findViewById(R.id.flCheckStatus);
            copyIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            // The copy listener receives this holder to work from.
            copyIcon.setOnClickListener(new CopyClickListener(this));
            complainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String complaintType = String.valueOf(36);
                    String selectedTransactionId = transactions.get(getAdapterPosition()).transactionId;
                    Activity activity = ReportFragment.activity;
                    Intent intent = new Intent(ReportFragment.activity, AddComplaintActivity.class);
                    // These are the extras passed to AddComplaintActivity: complaintType,
                    // isService, transactionId, IS_HELP_CENTER and SCREENSHOT_PATH.
                    Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", selectedTransactionId);
                    bundle.putBoolean("IS_HELP_CENTER", false);
                    bundle.putString("SCREENSHOT_PATH", "");
                    intent.putExtras(bundle);
                    // Started from ReportFragment's static activity with request code 100, so that
                    // activity's onActivityResult receives the result.
                    ReportFragment.activity.startActivityForResult(intent, 100);
                }
            });
            receiptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Throws ClassCastException if the adapter was built with a context that is
                    // not an AppCompatActivity.
                    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                    LicReceiptFragment bottomSheetDialog = new LicReceiptFragment();
                    Bundle args = new Bundle();
                    // Each argument re-reads the transaction at the current adapter position.
                    args.putString("transaction_id", transactions.get(getAdapterPosition()).transactionId);
                    args.putString("name", transactions.get(getAdapterPosition()).name);
                    args.putString("policy_no", transactions.get(getAdapterPosition()).policyNo);
                    args.putString("amount", transactions.get(getAdapterPosition()).amount);
                    args.putString("date", transactions.get(getAdapterPosition()).time);
                    args.putString("mode", transactions.get(getAdapterPosition()).mode);
                    args.putString("mobile", transactions.get(getAdapterPosition()).mobile);
                    bottomSheetDialog.setArguments(args);
                    bottomSheetDialog.show(manager, LicTransactionHistoryAdapter.TAG);
                }
            });
            checkStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String selectedTransactionId = transactions.get(getAdapterPosition()).transactionId;
                    // listener must be a ReportActionListener, or this cast throws. Its fragment
                    // supplies the context, the log tag and the target of ResultDialogListener.
                    ReportFragment fragment = ((ReportActionListener) listener).fragment;
                    new SessionManager(fragment.context);
                    HashMap map = new HashMap<>();
                    // The Authorization header is built into map, and the returned headers are
                    // sent together with map.
                    HashMap headers = AppUtils.putHeader(AppUtils.newBuilder("Bearer "), map, "Authorization");
                    String url = ApiUrls.CHECK_STATUS;
                    JSONObject object = new JSONObject();
                    try {
                        // The key is a literal and the value a String, so put does not fail here.
                        // A null id removes the key, which sends the body "{}".
                        object.put("TransactionId", selectedTransactionId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String body = object.toString();
                    AppUtils.logError("mURL: ", url, fragment.tag);
                    // The request is sent only when a network is available. Otherwise a toast is
                    // shown and no dialog is opened.
                    if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                        // The dialog is shown before sending and handed to ResultDialogListener
                        // together with the fragment.
                        ProgressDialog dialog = new ProgressDialog(ReportFragment.activity);
                        dialog.setMessage("Loading...");
                        dialog.show();
                        ApiClient.sendRequest(fragment.context, url, 1, body, headers, map, new ResultDialogListener(fragment, dialog));
                    } else {
                        Context fragmentContext = fragment.context;
                        AppUtils.showToast(fragmentContext, R.string.no_internet, fragmentContext, 0);
                    }
                }
            });
        }

        /**
         * Empty; each button registers its own listener above.
         */
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Declares no methods. The check-status click casts the listener to ReportActionListener to
     * reach its fragment.
     */
    public interface OnTransactionActionListener {
    }
}
