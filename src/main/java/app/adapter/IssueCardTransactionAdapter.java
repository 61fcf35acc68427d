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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import app.model.IssuedCardTransactionResponse;
import app.ui.TransactionFragment;

import core.base.app.util.AppUtils;
import core.internal.extra.net.util.NetworkUtils;

import app.config.ApiUrls;

import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds transaction rows. Each row shows its status with a colour and icon, has two copy buttons,
 * a document action shown only for "Pending", and a complaint action.
 */
public class IssueCardTransactionAdapter extends RecyclerView.Adapter {
    public final Gson gson = new Gson();
    public Context context;
    /**
     * The list is held by reference, not copied. Click handlers index into it by adapter position
     * at click time, so any change to it must be announced to the adapter before the next click.
     */
    public ArrayList<IssuedCardTransactionResponse.TopTransactionData.TransactionItem> items;

    public IssueCardTransactionAdapter(Context context, ArrayList<IssuedCardTransactionResponse.TopTransactionData.TransactionItem> transactionItems) {
        this.context = context;
        this.items = transactionItems;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // All text fields are filled before the status check, so a row with no usable status still
        // shows its data.
        IssuedCardTransactionResponse.TopTransactionData.TransactionItem transactionItem = this.items.get(position);
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        holder.statusView.setText(transactionItem.status);
        holder.timeView.setText(transactionItem.time);
        holder.cardRefView.setText(transactionItem.cardRef);
        holder.cardTypeView.setText(transactionItem.cardType);
        holder.transactionIdView.setText(transactionItem.transactionId);
        AppUtils.setFormattedText(AppUtils.asText(""), transactionItem.amount, holder.amountView);
        holder.mobileView.setText(transactionItem.mobile);
        holder.emailView.setText(transactionItem.email);
        // An empty status, or the literal string "null", skips all styling. A reused holder then
        // keeps the colour and icon of the row it showed before, but its document frame is hidden.
        if(TextUtils.isEmpty(transactionItem.status) || transactionItem.status.equalsIgnoreCase("null")) {
            holder.docFrame.setVisibility(View.GONE);
            return;
        }

        // Status matching ignores case. Each status is tested on its own, and a value that matches
        // none of them leaves colour, icon and document frame unchanged.
        if (transactionItem.status.equalsIgnoreCase("Refunded")) {
            AppUtils.setTextColorRes(context, R.color.colorError, holder.statusView);
            Glide.with(context)
                    .load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.checkedImage);
            AppUtils.setTintRes(context, R.color.colorError, holder.checkedImage);
        }

        if (transactionItem.status.equalsIgnoreCase("Rejected")) {
            AppUtils.setTextColorRes(context, R.color.colorError, holder.statusView);
            Glide.with(context)
                    .load(R.drawable.ic_warning)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.checkedImage);
            AppUtils.setTintRes(context, R.color.colorError, holder.checkedImage);
        }
        // "Pending" and "In Pending" share the warning style. Only "Pending" also shows the
        // document frame below.
        if (transactionItem.status.equalsIgnoreCase("Pending") || transactionItem.status.equalsIgnoreCase("In Pending")) {
            AppUtils.setTextColorRes(context, R.color.colorWarning, holder.statusView);
            Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
            AppUtils.setTintRes(context, R.color.colorWarning, holder.checkedImage);
        }
        if (transactionItem.status.equalsIgnoreCase("Successful")) {
            AppUtils.setTextColorRes(context, R.color.colorSuccess, holder.statusView);

            Glide.with(context)
                    .load(R.drawable.ic_check_circle_black)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.checkedImage);
            AppUtils.setTintRes(context, R.color.colorSuccess, holder.checkedImage);
        }
        // Both branches set visibility so a reused holder never keeps the frame from another row.
        // "In Pending" hides it.
        if(transactionItem.status.equalsIgnoreCase("Pending")) {
            holder.docFrame.setVisibility(View.VISIBLE);
        } else {
            holder.docFrame.setVisibility(View.GONE);
        }
        holder.statusView.setText(transactionItem.status);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TransactionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.issue_card_transaction_row, viewGroup, false));
    }

    /**
     * Listeners are set once per holder and look up the item by its current adapter position when
     * clicked, so they follow whatever row the holder is bound to.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, statusView, transactionIdView, cardTypeView, cardRefView, mobileView, emailView, amountView;
        public ImageView checkedImage, transactionCopyImage, refCopyImage, docKycImage;
        public ProgressBar kycProgress;
        public FrameLayout docFrame, complainFrame;
        /** The row's adapter (its context and Gson), for the document link's callback. */
        public final IssueCardTransactionAdapter adapter = IssueCardTransactionAdapter.this;

        public TransactionViewHolder(View view) {
            super(view);

            /*Txt*/
            this.timeView = (TextView) view.findViewById(R.id.online_history_txt_time);
            this.statusView = (TextView) view.findViewById(R.id.online_history_txt_status);
            this.transactionIdView = (TextView) view.findViewById(R.id.issue_card_txt_transaction_id);
            this.cardTypeView = (TextView) view.findViewById(R.id.issue_card_txt_cardType);
            this.cardRefView = (TextView) view.findViewById(R.id.issue_card_txt_name_cardRefNo);
            this.mobileView = (TextView) view.findViewById(R.id.issue_card_txt_mobile);
            this.emailView = (TextView) view.findViewById(R.id.issue_card_txt_emailId);
            this.amountView = (TextView) view.findViewById(R.id.issue_card_txt_amount);

            /*Img*/
            this.checkedImage = (ImageView) view.findViewById(R.id.online_history_img_checked);
            this.transactionCopyImage = (ImageView) view.findViewById(R.id.ivTransactionIdCopy);
            this.refCopyImage = (ImageView) view.findViewById(R.id.ivCardRefIdCopy);
            this.docKycImage = (ImageView) view.findViewById(R.id.imgDocKyc);

            this.kycProgress = (ProgressBar) view.findViewById(R.id.pbKyc);

            /*Frame*/
            this.docFrame = (FrameLayout) view.findViewById(R.id.flDoc);
            this.complainFrame = (FrameLayout) view.findViewById(R.id.flComplain);


            // Copies the transaction id of the row shown now, not the one bound when the holder
            // was created.
            transactionCopyImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = TransactionViewHolder.this.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            String transactionId = items.get(position).transactionId;
                            ClipboardManager clipboardManager = (ClipboardManager) IssueCardTransactionAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                            AppUtils.copyToClipboard(
                                    IssueCardTransactionAdapter.this.context,
                                    R.string.link,
                                    transactionId,
                                    clipboardManager
                            );
                            AppUtils.showToast(IssueCardTransactionAdapter.this.context,
                                    R.string.Transaction_Id_Copied,
                                    IssueCardTransactionAdapter.this.context,
                                    0);
                        }
                    }
            );

            refCopyImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String refNo = items.get(
                                    TransactionViewHolder.this.getAdapterPosition()
                            ).cardRef;
                            ClipboardManager clipboardManager =
                                    (ClipboardManager) IssueCardTransactionAdapter.this.context
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                            AppUtils.copyToClipboard(
                                    IssueCardTransactionAdapter.this.context,
                                    R.string.link,
                                    refNo,
                                    clipboardManager
                            );
                            AppUtils.showToast(IssueCardTransactionAdapter.this.context,
                                    R.string.card_ref_no_copied,
                                    IssueCardTransactionAdapter.this.context,
                                    0);
                        }
                    }
            );

            // Document request for the row's card reference. The image is swapped for the progress
            // bar before the call, and this handler does not swap them back itself. The holder is
            // handed to ViewUrlCallback.
            docFrame.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String refNo = items.get(
                                    TransactionViewHolder.this.getAdapterPosition()
                            ).cardRef;
                            try {
                                SessionManager session = new SessionManager(context);
                                HashMap<String, String> headers = new HashMap<>();
                                // Token is read through the static SessionManager.getToken(),
                                // after an instance is created with this context.
                                headers.put(
                                        "Authorization",
                                        "Bearer " + SessionManager.getToken()
                                );

                                HashMap<String, String> params = new HashMap<>();
                                String mURL = ApiUrls.docKycUrl;
                                // The card reference goes through NetworkUtils.encodeParam and is
                                // passed as the request body argument. The params map stays empty.
                                String requestRef = NetworkUtils.encodeParam(refNo);

                                // show indeterminate progress
                                TransactionViewHolder.this.kycProgress.setVisibility(View.VISIBLE);
                                TransactionViewHolder.this.docKycImage.setVisibility(View.GONE);

                                ViewUrlCallback viewUrlCallback = new ViewUrlCallback(
                                        TransactionViewHolder.this
                                );

                                // Any exception thrown while building or sending the request is
                                // caught and ignored. If it is thrown after the swap above, the
                                // progress bar stays visible.
                                ApiClient.request(
                                        context,
                                        mURL,
                                        1,
                                        requestRef,
                                        params,
                                        headers,
                                        viewUrlCallback
                                );
                            } catch (Exception e) {
                            }

                        }
                    }
            );

            // Opens the complaint screen for this row's transaction with complaint type "31".
            complainFrame.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String complaintType = String.valueOf(31);

                            String transactionId = items.get(
                                    TransactionViewHolder.this.getAdapterPosition()
                            ).transactionId;

                            // Started from TransactionFragment.hostActivity, not the adapter
                            // context, so the result comes back to that activity with request code
                            // 100. hostActivity must be set before this click.
                            Intent addComplaint = new Intent(TransactionFragment.hostActivity, AddComplaintActivity.class);

                            Bundle bundle = AppUtils.createBundle(
                                    "complaintType",
                                    complaintType,
                                    "isService",
                                    true
                            );

                            // Added to the bundle from createBundle, which already holds
                            // complaintType and isService=true. The screenshot path is an empty
                            // string.
                            bundle.putString("transactionId", transactionId);
                            bundle.putBoolean("IS_HELP_CENTER", false);
                            bundle.putString("SCREENSHOT_PATH", "");

                            addComplaint.putExtras(bundle);
                            TransactionFragment.hostActivity.startActivityForResult(addComplaint, 100);
                        }
                    }
            );

        }
    }
}
