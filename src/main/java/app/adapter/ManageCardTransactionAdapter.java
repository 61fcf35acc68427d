package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.card.top.TransactionItem;
import app.ui.FieldFragment;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;

/**
 * Binds card transaction rows and wires the copy and complaint actions on each row.
 */
public class ManageCardTransactionAdapter
        extends RecyclerView.Adapter
{


    public Context context;
    public ArrayList<TransactionItem> items;


    /**
     * The list is kept by reference. Click handlers read it at click time, so they see its current
     * contents.
     */
    public ManageCardTransactionAdapter(Context context,
                                      ArrayList<TransactionItem> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
        TransactionItem item = items.get(position);

        viewHolder.timeText.setText(item.time);
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.amount,
                viewHolder.amountText);
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.cardRefNo,
                viewHolder.cardRefNameText);
        viewHolder.sourceText.setText(item.source);
        viewHolder.transactionIdText.setText(item.transactionId);


        // The status must not be null, because equalsIgnoreCase is called on it directly. Matching
        // ignores case. "Pending" and "In Pending" share the warning style, and Refunded and
        // Rejected share the error style. Any other value gets its text but no colour or icon
        // change here.
        if (item.status.equalsIgnoreCase("Refunded"))
        {
            AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
            Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
            AppUtils.setImageTintRes(context, R.color.colorError, viewHolder.checkedIcon);
        }
        if (item.status.equalsIgnoreCase("Rejected"))
        {
            AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
            Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
            AppUtils.setImageTintRes(context, R.color.colorError, viewHolder.checkedIcon);
        }
        if ((item.status.equalsIgnoreCase("Pending") || item.status.equalsIgnoreCase("In Pending")))
        {
            AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
            Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
            AppUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.checkedIcon);
        }
        if (item.status.equalsIgnoreCase("Successful"))
        {
            AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
            Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.checkedIcon);
            AppUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.checkedIcon);
        }

        // The text is set for every status, including ones no branch above matched.
        viewHolder.statusText.setText(item.status);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with the parent and false takes the parent's layout params without attaching
        // the row. RecyclerView attaches it itself.
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(
                R.layout.manage_transaction_row, parent, false));
    }

    public class TransactionViewHolder
            extends RecyclerView.ViewHolder
    {
        public TextView timeText, transactionIdText, statusText, cardRefNameText, sourceText, amountText;
        public ImageView checkedIcon, copyTransactionIdIcon, copyCardRefIcon;
        public FrameLayout complaintLayout;

        public TransactionViewHolder(View v)
        {
            super(v);

            timeText = v.findViewById(R.id.online_history_txt_time);
            transactionIdText = v.findViewById(R.id.issue_card_txt_transaction_id);
            statusText = v.findViewById(R.id.online_history_txt_status);
            cardRefNameText = v.findViewById(R.id.issue_card_txt_name_cardRefNo);
            sourceText = v.findViewById(R.id.issue_card_txt_source);
            amountText = v.findViewById(R.id.issue_card_txt_amount);

            checkedIcon = v.findViewById(R.id.online_history_img_checked);

            copyTransactionIdIcon = v.findViewById(R.id.ivTransactionIdCopy);
            copyCardRefIcon = v.findViewById(R.id.ivCardRefIdCopy);
            complaintLayout = v.findViewById(R.id.flComplain);

            // Copies the transaction id to the clipboard.
            copyTransactionIdIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    String transactionId;

                    // The position is read at click time, so the copied id belongs to the row
                    // bound now, not the one bound when the listener was set. It is
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    transactionId = items.get(getAdapterPosition()).transactionId;
                    ClipboardManager clipboardManager = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    AppUtils.copyToClipboard(context, R.string.link,
                            transactionId,
                            clipboardManager);

                    AppUtils.showToast(context, R.string.Transaction_Id_Copied,
                            context, 0);
                }
            });


            // Copies the card reference number to the clipboard.
            copyCardRefIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    String cardRefNo;

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    cardRefNo = items.get(getAdapterPosition()).cardRefNo;
                    ClipboardManager clipboardManager = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    AppUtils.copyToClipboard(context, R.string.link,
                            cardRefNo,
                            clipboardManager);

                    AppUtils.showToast(context, R.string.card_ref_no_copied,
                            context, 0);
                }
            });

            // Opens the complaint screen for this row's transaction. The complaint type goes as
            // the string "31", not an int. IS_HELP_CENTER is false and SCREENSHOT_PATH is empty.
            complaintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String complaintType = String.valueOf(31);
                    String transactionId =  items.get(getAdapterPosition()).transactionId;

                    Activity hostActivity = FieldFragment.hostActivity;
                    // The intent is built from the fragment's static host activity, which must be
                    // set before any row is clicked.
                    Intent intent = new Intent(FieldFragment.hostActivity, AddComplaintActivity.class);
                    Bundle args = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    args.putString("transactionId",transactionId);
                    args.putBoolean("IS_HELP_CENTER", false);
                    args.putString("SCREENSHOT_PATH", "");
                    intent.putExtras(args);

                    // The result comes back to that host activity's onActivityResult with request
                    // code 100, not to this adapter.
                    FieldFragment.hostActivity.startActivityForResult(intent,100);
                }
            });

        }
    }
}
