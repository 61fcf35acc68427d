/*
 * Binds CashCollectionItem wallet transactions to rows inflated from row_wallet_transaction. Each
 * row has copy, complaint, status-check and proof-upload actions. onBindViewHolder fills the text
 * fields, colours the status and decides whether the check-status and upload-proof controls show.
 * The holder's click handlers read the current adapter position and act on that transaction. The
 * complaint handler launches RaiseComplaintScreen through static fields of
 * WalletDepositTransactionFragment. The upload handler shows UploadProofFragment with the
 * adapter's callback. The status check calls the static checkTransactionStatus, which swaps the
 * row's check-status button for a progress bar and hands the server reply to
 * WalletDepositStatusCallback.
 */
package app.adapter;

import android.content.ClipboardManager;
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.ui.WalletDepositTransactionFragment;
import app.ui.UploadProofFragment;
import app.listener.ClickCallback;
import app.model.CashCollectionItem;
import app.config.ApiUrls;
import app.util.SessionManager;
import app.util.ApiClient;
import app.util.AppUtils;
import common.network.NetworkUtils;
import common.util.CommonUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletTransactionAdapter extends RecyclerView.Adapter {

    /**
     * This tag is used for the request URL log and as the fragment tag when the upload-proof
     * dialog is shown.
     */
    public static final String TAG = "q2";

    public Context context;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public ClickCallback callback;

    public ArrayList<CashCollectionItem> transactions;

    /**
     * The fragment manager is used only to show the upload-proof dialog, and the callback is
     * handed to that dialog.
     */
    public WalletTransactionAdapter(Context context, ArrayList<CashCollectionItem> transactions, androidx.fragment.app.FragmentManager fragmentManager, ClickCallback clickCallback) {
        this.context = context;
        this.fragmentManager = fragmentManager;

        this.callback = clickCallback;

        this.transactions = transactions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WalletTransactionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_wallet_transaction, parent, false));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WalletTransactionViewHolder.
        WalletTransactionViewHolder viewHolder = (WalletTransactionViewHolder) holder;
        CashCollectionItem transaction = transactions.get(position);

        // Empty text, or the string "null" in any case, is shown as blank; the text fields below
        // use the same test.
        if (!TextUtils.isEmpty(transaction.transactionId) && !transaction.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdText.setText(transaction.transactionId);
        } else {
            viewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.dateTime) && !transaction.dateTime.equalsIgnoreCase("null")) {
            viewHolder.timeText.setText(transaction.dateTime);
        } else {
            viewHolder.timeText.setText("");
        }

        // Each status is tested by its own if, and since the names differ at most one branch
        // matches. Refunded, Rejected and Failed hide the check-status button. Pending and
        // Successful show it. Successful alone gets the check icon. For any other status these
        // branches set no colour, icon or button visibility, so the holder keeps whatever an
        // earlier bind left there.
        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {
            if(transaction.status.equalsIgnoreCase("Refunded")) {
                CommonUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.checkedImage);

                CommonUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.checkedImage);

                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            } if(transaction.status.equalsIgnoreCase("Rejected")) {
                CommonUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.checkedImage);

                CommonUtils.setImageTintRes(context, R.color.colorError, viewHolder.checkedImage);

                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            if(transaction.status.equalsIgnoreCase("Pending")) {
                CommonUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.checkedImage);

                CommonUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.checkedImage);

                viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            } if(transaction.status.equalsIgnoreCase("Successful")) {
                CommonUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.checkedImage);

                CommonUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.checkedImage);

                viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            }

            if(transaction.status.equalsIgnoreCase("Failed")) {
                CommonUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);

                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.checkedImage);

                CommonUtils.setImageTintRes(context, R.color.colorError, viewHolder.checkedImage);

                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            viewHolder.statusText.setText(transaction.status);
        } else {
            viewHolder.statusText.setText("");
        }

        if(!TextUtils.isEmpty(transaction.mobile) && !transaction.mobile.equalsIgnoreCase("null")) {
            viewHolder.mobileText.setText(transaction.mobile);
        } else {
            viewHolder.mobileText.setText("");
        }

        // A null, empty or "null" Aadhaar value all end up as blank text.
        if(!(transaction.aadhaar == null)) {
            if(!TextUtils.isEmpty(transaction.aadhaar) && !transaction.aadhaar.equalsIgnoreCase("null")) {
                viewHolder.aadhaarText.setText(transaction.aadhaar);
            } else {
                viewHolder.aadhaarText.setText("");
            }
        } else {
            viewHolder.aadhaarText.setText("");
        }

        // With no remark, the whole remark layout is hidden as well as its text being cleared.
        if(!TextUtils.isEmpty(transaction.remark) && !transaction.remark.equalsIgnoreCase("null")) {
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
            viewHolder.remarkText.setText(transaction.remark);
        } else {
            viewHolder.remarkText.setText("");
            viewHolder.remarkLayout.setVisibility(View.GONE);
        }

        // The amount is a double, so 150 shows as "150.0", and zero or a negative amount shows as
        // blank.
        if(transaction.amount > 0) {
            viewHolder.amountText.setText(Double.toString(transaction.amount));
        } else {
            viewHolder.amountText.setText("");
        }

        // The upload-proof button appears only when the transaction requires proof.
        if(transaction.proofRequired) {
            viewHolder.uploadProofButton.setVisibility(View.VISIBLE);
            viewHolder.remarkText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.uploadProofButton.setVisibility(View.GONE);
            viewHolder.remarkText.setVisibility(View.VISIBLE);
        }

        // The service charge is always shown, so a zero charge reads "0.0".
        viewHolder.serviceChargeText.setText(Double.toString(transaction.serviceCharge));

        // A new listener holding this transaction replaces the previous one, so a recycled row
        // never acts on its old transaction.
        viewHolder.raiseComplaintButton.setOnClickListener(new RaiseComplaintClickListener(transaction));
    }

    // Hides the status button, shows progress and asks the server for the transaction's current status
    public static void checkTransactionStatus(WalletTransactionAdapter adapter, String transactionId, int position, View mRootView) {
        try {
            // Both views are looked up under mRootView. The holder passes its own row there, so
            // the button and progress bar belong to the tapped row.
            FrameLayout flCheckStatus = (FrameLayout) mRootView.findViewById(R.id.flCheckStatus);
            ProgressBar pbProgress = (ProgressBar) mRootView.findViewById(R.id.pbProgress);

            // A SessionManager is built with the adapter's context before the static getToken is
            // read. The instance itself is not kept.
            new SessionManager(adapter.context);

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> body = new HashMap<>();
            // The transaction id is appended as a query value without encoding; for example, id
            // TX12 gives CHECK_TRANSACTION_STATUS + "?transactionid=TX12".
            String mURL = ApiUrls.CHECK_TRANSACTION_STATUS + "?transactionid=" + transactionId;

            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                // INVISIBLE keeps the button's space, so the row does not shift while the progress
                // bar is shown in its place.
                flCheckStatus.setVisibility(View.INVISIBLE);

                pbProgress.setVisibility(View.VISIBLE);

                // The callback receives the adapter, both views, the id and the position, so it
                // has what it needs to act on the row when the reply arrives.
                ApiClient.request(
                        adapter.context, mURL, 0, "",
                        body, header,
                        new WalletDepositStatusCallback(adapter, flCheckStatus, pbProgress, transactionId, position)
                );
            } else {
                // When offline, only a dialog is shown, and the button and progress bar are left
                // as they were.
                AppUtils.showTransactionStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                        adapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder itself handles clicks only for the copy icon; the other actions get their own
     * anonymous listeners below.
     */
    public class WalletTransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView transactionIdText, timeText, statusText, mobileText, aadhaarText, amountText, remarkText, serviceChargeText;
        public MaterialButton raiseComplaintButton, uploadProofButton;
        public ImageView checkedImage;
        public LinearLayout remarkLayout;
        public FrameLayout checkStatusLayout, complainLayout;
        public AppCompatImageView transactionIdCopyIcon;

        public WalletTransactionViewHolder(@NonNull final View itemView) {
            super(itemView);

            checkedImage = itemView.findViewById(R.id.aeps_history_img_checked);
            remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);

            MaterialCardView card1 = (MaterialCardView) itemView.findViewById(R.id.aeps_history_card_1);
            raiseComplaintButton = itemView.findViewById(R.id.btn_raise_complain);
            checkStatusLayout = (FrameLayout) itemView.findViewById(R.id.flCheckStatus);
            FrameLayout receiptLayout = (FrameLayout) itemView.findViewById(R.id.flReceipt);
            complainLayout = (FrameLayout) itemView.findViewById(R.id.flComplain);
            ProgressBar pbProgress = (ProgressBar) itemView.findViewById(R.id.pbProgress);
            transactionIdCopyIcon = (AppCompatImageView) itemView.findViewById(R.id.ivTransactionIdCopy);
            transactionIdCopyIcon.setOnClickListener(this);
            uploadProofButton = (MaterialButton) itemView.findViewById(R.id.btnUploadProof);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);

            statusText = itemView.findViewById(R.id.aeps_history_txt_status);

            transactionIdText =  itemView.findViewById(R.id.aeps_history_txt_transaction_id);

            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);

            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);

            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);

            remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);

            serviceChargeText = itemView.findViewById(R.id.aeps_history_txt_service_charge);

            // The complaint screen gets complaint type "5", isService true and the transaction id,
            // with request code 100. It is started through the static appContext and activity of
            // WalletDepositTransactionFragment, so that fragment must have set both first.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String complaintType = String.valueOf(5);
                    // The position is read at click time rather than captured at bind, so it
                    // follows the row if items have moved since.
                    String transactionNumber = transactions.get(getAdapterPosition()).transactionId;

                    String screenName = WalletDepositTransactionFragment.TAG;
                    Intent raiseComplain = new Intent(WalletDepositTransactionFragment.appContext, RaiseComplaintScreen.class);
                    Bundle bundle = CommonUtils.createBundle("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", transactionNumber);
                    raiseComplain.putExtras(bundle);
                    WalletDepositTransactionFragment.activity.startActivityForResult(raiseComplain, 100);
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception from starting the check is printed, and the row is left as
                        // it was.
                        checkTransactionStatus(WalletTransactionAdapter.this, transactions.get(getAdapterPosition()).transactionId, getAdapterPosition(),itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            uploadProofButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the adapter's callback and the transaction as a
                    // Parcelable under "Product", and it is shown with the adapter's tag.
                    UploadProofFragment sh = new UploadProofFragment(callback);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("Product", transactions.get(getAdapterPosition()));
                    sh.setArguments(bundle);
                    sh.show(fragmentManager, TAG);
                }
            });
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();

            // Only the copy icon has a case here; clicks from any other view do nothing.
            switch (view.getId()) {
                case R.id.ivTransactionIdCopy:
                    String sTransactionID = transactions.get(position).transactionId;

                    int linkResourceId = R.string.link;

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    // The transaction id is put on the clipboard through the system clipboard
                    // service, with R.string.link passed as the label resource. A toast then
                    // confirms the copy.
                    CommonUtils.copyToClipboard(context, linkResourceId, sTransactionID, clipboard);
                    CommonUtils.showToast(context, R.string.Transaction_Id_Copied, context, 0);
                    break;
            }
        }
    }
}
