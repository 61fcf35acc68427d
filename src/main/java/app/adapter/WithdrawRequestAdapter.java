/*
 * Lists withdraw requests and lets the user approve or reject each one. onBindViewHolder fills a
 * row from a WithdrawRequestItem and wires its accept and reject controls to
 * showWithdrawConfirmDialog, which opens a non-cancelable dialog with a remark field. Confirming
 * calls submitWithdrawRequest, which builds a JSON body and a bearer token header and sends them
 * through ApiClient to the withdraw request endpoint. When no network is available it shows a
 * network error instead. The row's progress bar is passed along this chain, shown when the request
 * starts and hidden again on the offline and error paths.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.ApiUrls;
import app.model.WithdrawRequestItem;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import util.common.AppUtils;
import util.network.NetworkUtils;

public class WithdrawRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<WithdrawRequestItem> items;

    static {
        // Lets vector drawables be loaded from resources on older platform versions
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public WithdrawRequestAdapter(Context context, ArrayList<WithdrawRequestItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final WithdrawViewHolder vh = (WithdrawViewHolder) holder;
        // The entry may be null; that case is handled by the else branch below.
        final WithdrawRequestItem item = items.get(position);

        // A null entry clears the texts and click listeners, so the row keeps nothing from
        // whatever item it showed before.
        if (item != null) {

            if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
                vh.transactionIdText.setText(item.transactionId);
            } else {
                vh.transactionIdText.setText("");
            }

            if (!TextUtils.isEmpty(item.dateTime) && !item.dateTime.equalsIgnoreCase("null")) {
                vh.dateTimeText.setText(item.dateTime);
            } else {
                vh.dateTimeText.setText("");
            }

            try {
                // Example: "250.50" parses above zero and is shown with the rupee label; "0" or
                // "-5" clears both texts; "abc" throws NumberFormatException, which the catch
                // turns into the same cleared state.
                if (!TextUtils.isEmpty(item.amount) && !item.amount.equalsIgnoreCase("null")) {
                    if (Double.parseDouble(item.amount) > 0) {
                        vh.amountText.setText(item.amount);
                        // Restores the label text that the holder constructor saved in the tag,
                        // because other binds may have blanked it on this recycled view.
                        vh.amountRupeeText.setText((CharSequence) vh.amountRupeeText.getTag());
                    } else {
                        vh.amountText.setText("");
                        vh.amountRupeeText.setText("");
                    }
                } else {
                    vh.amountText.setText("");
                    vh.amountRupeeText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                vh.amountText.setText("");
                vh.amountRupeeText.setText("");
            }

            if (!TextUtils.isEmpty(item.comment) && !item.comment.equalsIgnoreCase("null")) {
                vh.commentText.setText(item.comment);
            } else {
                vh.commentText.setText("");
            }

            // The listener captures this item and holder; each bind replaces it, so a recycled row
            // acts on the item it now shows.
            vh.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWithdrawConfirmDialog(context, item.transactionId, "Accept", vh.progressBar, item.id, item.type, item.dateTime, item.amount);
                }
            });

            vh.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWithdrawConfirmDialog(context, item.transactionId, "Decline", vh.progressBar, item.id, item.type, item.dateTime, item.amount);
                }
            });
        } else {
            vh.transactionIdText.setText("");
            vh.dateTimeText.setText("");
            vh.amountText.setText("");
            vh.amountRupeeText.setText("");
            vh.commentText.setText("");
            vh.acceptButton.setOnClickListener(null);
            vh.rejectButton.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(
                parent,
                R.layout.withdraw_request_recycler_adapter,
                parent,
                false
        );
        return new WithdrawViewHolder(view);
    }

    /**
     * A static nested class, so holders keep no reference to the adapter instance.
     */
    public static class WithdrawViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView
                transactionIdText,
                dateTimeText,
                amountText,
                amountRupeeText,
                commentText;

        public FrameLayout
                acceptButton,
                rejectButton;

        public ProgressBar progressBar;

        public WithdrawViewHolder(View itemView) {
            super(itemView);
            transactionIdText = itemView.findViewById(R.id.tvWithdrawRequestRecyclerTransactionId);
            dateTimeText = itemView.findViewById(R.id.tvWithdrawRequestRecyclerDateTime);
            amountText = itemView.findViewById(R.id.tvWithdrawRequestAmount);
            commentText = itemView.findViewById(R.id.tvWithdrawRequestComment);
            amountRupeeText = itemView.findViewById(R.id.tvWithdrawRequestRecyclerAmountRupee);
            // Saves the label's layout text before any binding, since onBindViewHolder may set it
            // to empty and later needs the original back.
            amountRupeeText.setTag(amountRupeeText.getText());
            rejectButton = itemView.findViewById(R.id.flWithdrawRequestReject);
            acceptButton = itemView.findViewById(R.id.flWithdrawRequestAccept);
            progressBar = itemView.findViewById(R.id.pbProgress);
        }
    }

    /**
     * The context must be an Activity, since it is cast to one to check isFinishing. action picks
     * the confirm button label: "Accept" gives Approve and "Decline" gives Reject. Any other value
     * keeps the layout's label, and the confirm button then only closes the dialog.
     */
    public static void showWithdrawConfirmDialog(final Context context, final String transactionId, final String action, final ProgressBar progressBar, final String id, final String type, final String dateTime, final String amount) {

        //region Declaration
        View historyDialogView = LayoutInflater.from(context).inflate(R.layout.withdraw_request_cofirm_dialog_layout, null);
        final MaterialButton
                acceptButton,
                rejectButton;
        final TextInputEditText remarkInput;

        //endregion

        //region Initialization
        acceptButton = historyDialogView.findViewById(R.id.btnAcceptWithdrawRequestConfirmDialog);
        rejectButton = historyDialogView.findViewById(R.id.btnCancelWithdrawRequestConfirmDialog);
        remarkInput = historyDialogView.findViewById(R.id.tilWithdrawRequestConfirmRemark);
        //endregion

        //region Initializations
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(historyDialogView);
        // Not cancelable, so the dialog closes only through its two buttons.
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        AppUtils.setWindowBackground(0, dialog.getWindow());

        // The dialog is not shown while the activity is finishing, so no window is added for an
        // activity that is closing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

        if (action.equalsIgnoreCase("Accept")) {
            AppUtils.setButtonText(context, R.string.Approve, acceptButton);
        } else if (action.equalsIgnoreCase("Decline")) {
            AppUtils.setButtonText(context, R.string.Reject, acceptButton);
        }

        //endregion

        //region Listeners
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For Accept the item's own type is sent; for Decline the type argument is the
                // action text "Decline" instead.
                if (action.equalsIgnoreCase("Accept")) {
                    // The remark is read at click time, so whatever the user typed is sent,
                    // including empty text.
                    String remarkText = remarkInput.getText().toString();
                    submitWithdrawRequest(id,
                            type,
                            dateTime,
                            transactionId,
                            remarkText,
                            amount,
                            progressBar,
                            context
                    );
                    dialog.dismiss();
                } else if (action.equalsIgnoreCase("Decline")) {
                    String remarkText = remarkInput.getText().toString();
                    submitWithdrawRequest(
                            id,
                            action,
                            dateTime,
                            transactionId,
                            remarkText,
                            amount,
                            progressBar,
                            context
                    );
                    dialog.dismiss();
                }
            }
        });

        // Only closes the dialog; nothing is sent.
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //endregion
    }

    /**
     * Sends one approve or reject call for a request. Any exception while building or dispatching
     * the request hides the progress bar and shows a generic error dialog.
     */
    public static void submitWithdrawRequest(final String id, final String type, final String dateTime, final String transactionId, final String remark, final String amount, final ProgressBar progressBar, final Context context) {
        try {

            // Shown before the network check; the offline branch and the catch both hide it again.
            progressBar.setVisibility(View.VISIBLE);
            new SessionManager(context);

            final HashMap<String, String> headers = new HashMap<String, String>();
            // Bearer scheme header built from the token SessionManager returns.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            // Stays empty; the request data travels in the JSON body built from the six request
            // values.
            final HashMap<String, String> inputParams = new HashMap<String, String>();
            final String jsonInputTemp = NetworkUtils.buildRequestJson(id, type, dateTime, transactionId, remark, amount);
            final String submitDepositRequestApiEndPoint = ApiUrls.WITHDRAW_REQUEST_API;

            if (NetworkUtils.isNetworkAvailable(context)) {
                // The handler is given the context and the row's progress bar for handling the
                // response.
                ApiResponseHandler mApiResponseHandler = new ApiResponseHandler(
                        context,
                        progressBar
                );

                ApiClient.request(
                        context,
                        submitDepositRequestApiEndPoint,
                        1, // request method
                        jsonInputTemp,
                        inputParams,
                        headers,
                        mApiResponseHandler);
            } else {
                // Hidden before the dialog so the row does not keep spinning when no request was
                // sent.
                progressBar.setVisibility(View.GONE);
                DialogUtils.showTransactionStatusDialog(
                        context,
                        context.getResources().getString(R.string.Network_Error),
                        context.getResources().getString(R.string.Please_check_your_internet_settings),
                        0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            AppUtils.showErrorDialog(
                    context,
                    R.string.something_wrong,
                    context,
                    context.getResources().getString(R.string.Error),
                    0
            );
        }
    }
}
