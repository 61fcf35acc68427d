/*
 * Lists pending payment transactions built from CashCollectionItem objects, each row showing id,
 * time, status, mobile, aadhaar, amount and a processing note. Binding colours the status text and
 * icon by status and shows the check-status control only for Pending rows. Each holder wires three
 * row actions: raising a complaint through RaiseComplaintScreen, checking status over the network
 * via checkTransactionStatus, and opening UploadProofFragment with the row's item. A status check
 * hides the control behind a progress bar and passes both views, the id and the position to
 * PendingStatusCheckCallback, which receives the response.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.api.ApiUrls;
import app.listener.ClickCallback;
import app.model.CashCollectionItem;
import app.ui.PendingTransactionsFragment;
import app.ui.UploadProofFragment;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.network.NetworkUtils;

public class PendingTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Used as the log tag and as the fragment tag when the upload-proof dialog is shown.
     */
    public static final String TAG = PendingTransactionAdapter.class.getSimpleName();

    public Context context;
    public ArrayList<CashCollectionItem> items;
    /**
     * Used only to show UploadProofFragment from a row's upload button.
     */
    public FragmentManager fragmentManager;
    /**
     * Not called in this class; it is handed to each UploadProofFragment that the upload button
     * creates.
     */
    public ClickCallback listener;

    public PendingTransactionAdapter(Context context, ArrayList<CashCollectionItem> items, FragmentManager fragmentManager, ClickCallback listener) {
        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PendingTransactionHolder pendingTransactionHolder = (PendingTransactionHolder) holder;
        CashCollectionItem item = items.get(position);


        // Same empty, null or "null" test as the other text fields; the else branch clears the
        // text so recycled rows never show a stale value.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
            pendingTransactionHolder.transactionIdText.setText(item.transactionId);
        } else {
            pendingTransactionHolder.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(item.time) && !item.time.equalsIgnoreCase("null")) {
            pendingTransactionHolder.timeText.setText(item.time);
        } else {
            pendingTransactionHolder.timeText.setText("");
        }
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {

            // The five checks are separate ifs compared case-insensitively, so "pending" and
            // "PENDING" both match. Refunded and Pending share the warning colour, and Rejected
            // and Failed share the error colour. Only Successful uses the check-circle icon.
            if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, pendingTransactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(pendingTransactionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, pendingTransactionHolder.statusIcon);

                pendingTransactionHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, pendingTransactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(pendingTransactionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, pendingTransactionHolder.statusIcon);
                pendingTransactionHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            if (item.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, pendingTransactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(pendingTransactionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, pendingTransactionHolder.statusIcon);
                // Pending is the only status that makes the check-status control visible; each
                // other listed status hides it with GONE, so it takes no space.
                pendingTransactionHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            }

            if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, pendingTransactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(pendingTransactionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, pendingTransactionHolder.statusIcon);
                pendingTransactionHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            if (item.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, pendingTransactionHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(pendingTransactionHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, pendingTransactionHolder.statusIcon);
                pendingTransactionHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            // The status string is shown as received, in its own case, after the styling above.
            pendingTransactionHolder.statusText.setText(item.status);
        } else {
            pendingTransactionHolder.statusText.setText("");
        }
        if (!TextUtils.isEmpty(item.mobile) && !item.mobile.equalsIgnoreCase("null")) {
            pendingTransactionHolder.mobileText.setText(item.mobile);
        } else {
            pendingTransactionHolder.mobileText.setText("");
        }
        // Null, empty or "null" text clears the text view.
        if (item.aadhaar != null) {
            if (!TextUtils.isEmpty(item.aadhaar) && !item.aadhaar.equalsIgnoreCase("null")) {
                pendingTransactionHolder.aadhaarText.setText(item.aadhaar);
            } else {
                pendingTransactionHolder.aadhaarText.setText("");
            }
        } else {
            pendingTransactionHolder.aadhaarText.setText("");
        }

        // amount is numeric, so zero or a negative value shows blank. A positive value goes
        // through Double.toString, so 250.5 shows as "250.5" and 100 as "100.0".
        if (item.amount > 0) {
            pendingTransactionHolder.amountText.setText(Double.toString(item.amount));
        } else {
            pendingTransactionHolder.amountText.setText("");
        }

        // processed picks one of two string resources, so the note is set on every bind.
        if (item.processed) {
            AppUtils.setTextRes(context, R.string.Payment_is_processed, pendingTransactionHolder.verificationStatusText);
        } else {
            AppUtils.setTextRes(context, R.string.Payment_is_under_process, pendingTransactionHolder.verificationStatusText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType plays no part.
        return new PendingTransactionHolder(LayoutInflater.from(context).inflate(R.layout.row_wallet_pending_pg_transaction, parent, false));
    }

    public class PendingTransactionHolder extends RecyclerView.ViewHolder {

        public FrameLayout checkStatusLayout, complainLayout;
        public ImageView statusIcon;
        public MaterialTextView timeText, statusText, transactionIdText, mobileText, aadhaarText, amountText, verificationStatusText;

        public MaterialButton uploadProofButton;

        public PendingTransactionHolder(@NonNull View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView materialCardView = itemView.findViewById(R.id.aeps_history_card_1);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            FrameLayout receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            // The progress bar is not kept in a field; checkTransactionStatus finds it again from
            // the row view.
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);

            verificationStatusText = itemView.findViewById(R.id.tvVerificationStatus);

            uploadProofButton = itemView.findViewById(R.id.btnUploadProof);

            // The position is read at click time through getAdapterPosition, so the id matches the
            // row's current place in items. The complaint screen is launched through the static
            // appContext and activity of PendingTransactionsFragment with request code 100, so
            // those fields must be set before any row is tapped. The bundle carries complaintType
            // "5", isService true and the transaction id.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String complaintType = String.valueOf(5);
                    String transactionId = items.get(getAdapterPosition()).transactionId;
                    String tag = PendingTransactionsFragment.TAG;

                    Intent finishIntent = new Intent(PendingTransactionsFragment.appContext, RaiseComplaintScreen.class);
                    Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", transactionId);
                    finishIntent.putExtras(bundle);
                    PendingTransactionsFragment.activity.startActivityForResult(finishIntent, 100);
                }
            });

            // Exceptions, such as getAdapterPosition returning -1 for an unbound row, are caught
            // and printed, so a failed tap has no visible effect.
            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String transactionId = items.get(getAdapterPosition()).transactionId;
                        int position = getAdapterPosition();
                        checkTransactionStatus(transactionId, position, itemView);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            uploadProofButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Show upload proof dialog here...
                    UploadProofFragment uploadProofFragment = new UploadProofFragment(listener);
                    Bundle bundle = new Bundle();
                    // CashCollectionItem goes into the bundle as a Parcelable under the key
                    // "Product". The dialog gets the same listener that was given to this adapter.
                    bundle.putParcelable("Product", items.get(getAdapterPosition()));
                    uploadProofFragment.setArguments(bundle);
                    // Shown as a dialog through the adapter's fragmentManager, tagged with this
                    // adapter's TAG.
                    uploadProofFragment.show(fragmentManager, TAG);
                }
            });

        }
    }

    /**
     * Swaps the row's check-status control for its progress bar, then requests the status of one
     * transaction. Views are found from itemView because only the row view is passed in.
     * PendingStatusCheckCallback receives both views, the id and the position.
     */
    private void checkTransactionStatus(String transactionId, int position, View itemView) {
        try {
            FrameLayout checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);
            // INVISIBLE rather than GONE keeps the control's space in the row layout while the
            // progress bar is shown.
            checkStatusLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            SessionManager manager = new SessionManager(context);

            HashMap<String, String> headers = new HashMap<>();
            // The token is read from the static SessionManager.getToken() at the moment of the
            // check.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();
            // The id goes into the transactionid query parameter as given; params stays empty.
            String mURL = ApiUrls.CHECK_STATUS_URL + "?transactionid=" + transactionId;

            Log.e(TAG, "mURL: " + mURL);

            // With no connection, the control is restored, a dialog is shown and no request is made.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // On this path the method itself leaves the progress bar showing and the control
                // invisible. Both views go to PendingStatusCheckCallback along with the adapter,
                // id and position.
                ApiClient.request(context, mURL, 0, "", params, headers, new PendingStatusCheckCallback(this, checkStatusLayout, progressBar, transactionId, position));
            } else {
                progressBar.setVisibility(View.GONE);
                checkStatusLayout.setVisibility(View.VISIBLE);
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the calling click handler never sees it.
            e.printStackTrace();
        }
    }
}
