/*
 * Shows a list of payout records as rows and handles what can be done with each row.
 * onBindViewHolder fills the text fields and reads the status to pick a colour, an icon and which
 * action buttons to show. One click handler per row tells the actions apart by view id. The
 * actions are a cancel dialog, copying the link or the transaction id, opening a complaint screen,
 * showing a receipt fragment, and a network request that checks the payout's status. The adapter
 * and its holders share the items list and the context. The context must be an Activity for the
 * cancel dialog and an AppCompatActivity for the receipt. The complaint action instead uses the
 * static context and activity held by PayoutTransactionFragment.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipData;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.api.ApiUrls;
import app.model.PayoutItem;
import app.ui.PayoutReceiptFragment;
import app.ui.PayoutTransactionFragment;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.AppUtils;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.network.NetworkUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PayoutTransactionAdapter extends RecyclerView.Adapter {
    /**
     * Used as the log tag for the status URL and as the fragment manager tag when the receipt
     * fragment is shown.
     */
    public static final String TAG = "f6";

    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list. It keeps a reference and
     * does not copy it, so any later change the caller makes to that list needs the usual
     * RecyclerView notify call before rows reflect it.
     */
    public ArrayList<PayoutItem> items = new ArrayList<>();

    public PayoutTransactionAdapter(ArrayList<PayoutItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = AppUtils.inflate(parent, R.layout.payout_transaction_recycler_adapter_layout, parent, false);

        return new PayoutTransactionAdapter.PayoutTransactionViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only PayoutTransactionViewHolder is ever created by onCreateViewHolder, so this cast
        // holds for every row.
        final PayoutTransactionViewHolder payoutTransactionViewHolder = (PayoutTransactionViewHolder) holder;

        // Each text field treats an empty value and the literal text "null" (in any case, e.g.
        // "NULL") as missing. The date falls back to a blank string, while the transaction id,
        // mobile, email and amount fall back to "-".
        if (!TextUtils.isEmpty(items.get(position).date) && !items.get(position).date.equalsIgnoreCase("null")) {
            payoutTransactionViewHolder.dateText.setText(items.get(position).date);
        } else {
            payoutTransactionViewHolder.dateText.setText("");
        }

        // Every status branch below sets the visibility of all five action layouts, not only the
        // ones it shows. Holders are recycled, so a row first bound as Pending (check status and
        // cancel visible) and later reused for Successful would otherwise keep the Pending
        // buttons.
        if (!TextUtils.isEmpty(items.get(position).status) && !items.get(position).status.equalsIgnoreCase("null")) {
            payoutTransactionViewHolder.statusText.setText(items.get(position).status);

            String status = items.get(position).status;
            // Status matching ignores case, so "successful" and "SUCCESSFUL" both take this
            // branch. Successful is the only status that shows the receipt button.
            if (status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, payoutTransactionViewHolder.statusText);
                payoutTransactionViewHolder.receiptLayout.setVisibility(View.VISIBLE);
                payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.VISIBLE);
                payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(payoutTransactionViewHolder.checkIcon);
                AppUtils.setImageTintRes(context,R.color.colorSuccess,payoutTransactionViewHolder.checkIcon);
            } else if (status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, payoutTransactionViewHolder.statusText);
                payoutTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.VISIBLE);
                payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(payoutTransactionViewHolder.checkIcon);
                AppUtils.setImageTintRes(context,R.color.colorWarning,payoutTransactionViewHolder.checkIcon);
            } else if (status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, payoutTransactionViewHolder.statusText);
                payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.VISIBLE);
                payoutTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.VISIBLE);
                payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(payoutTransactionViewHolder.checkIcon);
                AppUtils.setImageTintRes(context,R.color.colorWarning,payoutTransactionViewHolder.checkIcon);
            }else if (status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, payoutTransactionViewHolder.statusText);
                payoutTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(payoutTransactionViewHolder.checkIcon);
                AppUtils.setImageTintRes(context,R.color.colorError,payoutTransactionViewHolder.checkIcon);
            }else if (status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, payoutTransactionViewHolder.statusText);
                payoutTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(payoutTransactionViewHolder.checkIcon);
                AppUtils.setImageTintRes(context,R.color.colorError,payoutTransactionViewHolder.checkIcon);
            }else if (status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, payoutTransactionViewHolder.statusText);
                payoutTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(payoutTransactionViewHolder.checkIcon);
                AppUtils.setImageTintRes(context,R.color.colorSuccess,payoutTransactionViewHolder.checkIcon);
            } else {
                // black color
                AppUtils.setTextColorRes(context, R.color.black, payoutTransactionViewHolder.statusText);
                payoutTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.GONE);
                payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(payoutTransactionViewHolder.checkIcon);
                AppUtils.setImageTintRes(context,R.color.black,payoutTransactionViewHolder.checkIcon);
            }
        } else {
            payoutTransactionViewHolder.statusText.setText("");
            payoutTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
            payoutTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            payoutTransactionViewHolder.cancelLinkLayout.setVisibility(View.GONE);
            payoutTransactionViewHolder.copyLinkLayout.setVisibility(View.GONE);
            payoutTransactionViewHolder.complainLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(items.get(position).transactionId) && !items.get(position).transactionId.equalsIgnoreCase("null")) {
            payoutTransactionViewHolder.transactionIdText.setText(items.get(position).transactionId);
        } else {
            payoutTransactionViewHolder.transactionIdText.setText("-");
        }

        if (!TextUtils.isEmpty(items.get(position).mobileNo) && !items.get(position).mobileNo.equalsIgnoreCase("null")) {
            payoutTransactionViewHolder.mobileText.setText(items.get(position).mobileNo);
        } else {
            payoutTransactionViewHolder.mobileText.setText("-");
        }

        if (!TextUtils.isEmpty(items.get(position).emailId) && !items.get(position).emailId.equalsIgnoreCase("null")) {
            payoutTransactionViewHolder.emailText.setText(items.get(position).emailId);
        } else {
            payoutTransactionViewHolder.emailText.setText("-");
        }

        if (!TextUtils.isEmpty(items.get(position).amount) && !items.get(position).amount.equalsIgnoreCase("null")) {
            payoutTransactionViewHolder.amountText.setText(items.get(position).amount);
        } else {
            payoutTransactionViewHolder.amountText.setText("-");
        }
    }

    /**
     * One listener instance serves all six clickable views of the row. The views are the five
     * action layouts and the copy icon.
     */
    public class PayoutTransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatTextView dateText, statusText, transactionIdText, mobileText, amountText, emailText;
        public FrameLayout complainLayout, receiptLayout, cancelLinkLayout, copyLinkLayout, checkStatusLayout;
        public ProgressBar progressBar;
        public AppCompatImageView copyTransactionIdIcon, checkIcon;
        /**
         * Kept so code holding only the holder can reach the adapter's list and context.
         */
        public final PayoutTransactionAdapter adapter = PayoutTransactionAdapter.this;

        public PayoutTransactionViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pbProgress);
            copyTransactionIdIcon = itemView.findViewById(R.id.ivTransactionIdCopy);
            checkIcon = itemView.findViewById(R.id.ivPayoutTransactionRecyclerImageCheck);
            emailText = itemView.findViewById(R.id.tvPayoutTransactionRecyclerEmailId);
            dateText = itemView.findViewById(R.id.tvPayoutTransactionRecyclerDate);
            statusText = itemView.findViewById(R.id.tvPayoutTransactionRecyclerStatus);
            transactionIdText = itemView.findViewById(R.id.tvPayoutTransactionRecyclerTransactionId);
            mobileText = itemView.findViewById(R.id.tvPayoutTransactionRecyclerMobileNumber);
            amountText = itemView.findViewById(R.id.tvPayoutTransactionRecyclerAmount);
            complainLayout = itemView.findViewById(R.id.flPayoutTransactionRecyclerComplain);
            receiptLayout = itemView.findViewById(R.id.flPayoutTransactionRecyclerReceipt);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            cancelLinkLayout = itemView.findViewById(R.id.llPayoutTransactionRecyclerCancelLinkLabel);
            copyLinkLayout = itemView.findViewById(R.id.llPayoutTransactionRecyclerCopyLinkLabel);

            // Listeners are attached once, when the holder is created. Because the holder is later
            // rebound to other rows, onClick must look up the position at click time rather than
            // capture it here.
            complainLayout.setOnClickListener(this);
            receiptLayout.setOnClickListener(this);
            checkStatusLayout.setOnClickListener(this);
            cancelLinkLayout.setOnClickListener(this);
            copyLinkLayout.setOnClickListener(this);
            copyTransactionIdIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or the
            // adapter is pending a layout. Returning early avoids items.get(-1).
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // These are separate if blocks rather than else-if. Each id belongs to a single view,
            // so at most one block runs per click.
            if (v.getId() == R.id.llPayoutTransactionRecyclerCancelLinkLabel) {
                String strTransactionId, strAmount;
                strTransactionId = items.get(position).transactionId;
                strAmount = items.get(position).amount;

                Context context = PayoutTransactionAdapter.this.context;
                View view = LayoutInflater.from(context).inflate(R.layout.payout_cancel_dialog_layout, null);
                MaterialButton btnNo = view.findViewById(R.id.btnPayoutCancelDialogNo);
                MaterialButton btnYes = view.findViewById(R.id.btnPayoutCancelDialogYes);
                MaterialTextView tvTitle = view.findViewById(R.id.tvPayoutCancelDialogTitle);
                ProgressBar progressBar = view.findViewById(R.id.pbProgress);
                // The dialog title is the cancel message with the raw amount string appended
                // directly, so the string resource has to supply any spacing or currency text
                // itself.
                tvTitle.setText(context.getResources().getString(R.string.cancel_payout_msg) + strAmount);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view);
                // The dialog can't be dismissed by back or by an outside touch, so it closes only
                // through its two buttons.
                builder.setCancelable(false);

                AlertDialog dialog = builder.create();
                AppUtils.setWindowBackground(0, dialog.getWindow());
                // Showing a dialog on an activity that is finishing can fail, so the dialog is
                // skipped in that case. The cast also requires this context to be an Activity.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
                // The button listeners are set after show(). This still works because clicks are
                // delivered on the main thread only after this method returns. Yes receives the
                // dialog's own spinner and button, not the row's.
                btnYes.setOnClickListener(new UrlFetchClickListener(PayoutTransactionViewHolder.this, strTransactionId, progressBar, btnYes, dialog));
                btnNo.setOnClickListener(new app.ui.DialogCancelClickListener(PayoutTransactionViewHolder.this, dialog));
            }
            if (v.getId() == R.id.llPayoutTransactionRecyclerCopyLinkLabel) {
                // Any exception while copying the link, for example a missing clipboard service,
                // is replaced by a generic error toast.
                try {
                    String data = items.get(position).link;
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label comes from the link string resource, and the clip text is the
                    // raw link value with no "null" filtering.
                    ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.link), data);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, context.getResources().getString(R.string.Link_Copied), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    AppUtils.showToast(context, R.string.Something_went_wrong_Try_later, context, Toast.LENGTH_SHORT);
                }
            }

            // Copies the raw transaction id, which may be the literal "null" even though the row
            // displays "-".
            if (v.getId() == R.id.ivTransactionIdCopy) {
                String data = items.get(position).transactionId;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                AppUtils.copyToClipboard(context, R.string.link, data, clipboard);
                AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
            }

            if (v.getId() == R.id.flPayoutTransactionRecyclerComplain) {
                String strComplaintType, strTransactionId;

                // The complaint type is passed on as its decimal string form, "30".
                int complaintType = 30;
                strComplaintType = String.valueOf(complaintType);
                strTransactionId = items.get(getAdapterPosition()).transactionId;
                // The Intent is built from a static context held by PayoutTransactionFragment and
                // started from that fragment's static activity. Both must be set before this runs.
                // The result comes back to that activity with request code 100.
                Intent intent = new Intent(PayoutTransactionFragment.appContext, AddComplaintActivity.class);
                // AddComplaintActivity reads these extras by key: complaintType, isService,
                // transactionId, IS_HELP_CENTER and SCREENSHOT_PATH.
                Bundle b = AppUtils.createBundle("complaintType", strComplaintType, "isService", true);
                b.putString("transactionId", strTransactionId);
                b.putBoolean("IS_HELP_CENTER", false);
                b.putString("SCREENSHOT_PATH", "");

                intent.putExtras(b);
                PayoutTransactionFragment.activity.startActivityForResult(intent, 100);
            }

            // The receipt receives the raw field values, not the "-" or blank fallbacks shown in
            // the row. A missing value therefore arrives as null or "null".
            if (v.getId() == R.id.flPayoutTransactionRecyclerReceipt) {
                String strMobile, strDate, strEmail, strPrn, strAmount, strTransactionId, strStatus;
                strMobile = items.get(position).mobileNo;
                strDate = items.get(position).date;
                strEmail = items.get(position).emailId;
                strPrn = items.get(position).prnNo;
                strAmount = items.get(position).amount;
                strTransactionId = items.get(position).transactionId;
                strStatus = items.get(position).status;

                PayoutReceiptFragment payoutReceiptFragment = new PayoutReceiptFragment();
                // Each key is prefixed with "str", and PayoutReceiptFragment has to read its
                // arguments under exactly these keys.
                Bundle b = new Bundle();
                b.putString("strMobileNo", strMobile);
                b.putString("strDate", strDate);
                b.putString("strEmailId", strEmail);
                b.putString("strPrnNo", strPrn);
                b.putString("strAmount", strAmount);
                b.putString("strTransactionId", strTransactionId);
                b.putString("strStatus", strStatus);

                payoutReceiptFragment.setArguments(b);
                // The adapter's context is cast to AppCompatActivity here, so for this action it must be one.
                payoutReceiptFragment.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), TAG);
            }


            if (v.getId() == R.id.flCheckStatus) {
                String strTransactionId = items.get(position).transactionId;
                // Copied into locals so the request callback keeps the views of this row, even if
                // the holder's fields are read again later.
                final FrameLayout checkStatusLayout = this.checkStatusLayout;
                final ProgressBar progressBar = this.progressBar;
                try {

                    // INVISIBLE rather than GONE keeps the button's space, so the row does not
                    // shift while the spinner shows in its place.
                    checkStatusLayout.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    SessionManager sessionManager = new SessionManager(context);

                    HashMap<String, String> header = new HashMap<>();
                    // The header value is "Bearer " followed by the stored token.
                    header.put("Authorization", "Bearer " + SessionManager.getAuthToken());

                    HashMap<String, String> data = new HashMap<>();

                    // The transaction id is appended straight onto the base URL with no separator
                    // or encoding added. For example, id "TX1" gives CHECK_PAYOUT_STATUS_URL +
                    // "TX1".
                    String mURL = ApiUrls.CHECK_PAYOUT_STATUS_URL+strTransactionId;

                    Log.e(TAG, "mURL: "+ mURL);
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // The response is handled in PayoutStatusCallback. It is handed the
                        // holder, the hidden button, the spinner and the transaction id.
                        ApiClient.sendRequest(
                                context, mURL,
                                0,
                                "",
                                data,
                                header,
                                new PayoutStatusCallback(
                                        PayoutTransactionViewHolder.this,
                                        checkStatusLayout,
                                        progressBar,
                                        strTransactionId));
                    } else {
                        // When NetworkUtils.isNetworkAvailable returns false, no request is sent. The no-internet dialog is
                        // shown and the button and spinner are restored at once.
                        DialogUtils.showDialog(context, context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                        checkStatusLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // An exception here is only printed.
                    e.printStackTrace();
                }
            }
        }
    }
}
