package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import util.AppUtils;
import app.model.ComplaintItem;

/**
 * Complaint list with two row layouts: view type 0 is the new-complaint card and any other type is
 * a complaint entry. Items are stored as Object, but binding casts each one to ComplaintItem, so
 * only ComplaintItem may be stored.
 */
public class CashCollectionComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Object> items;

    public CashCollectionComplaintAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
        // Only 0 selects the new-complaint card. Every other value falls through to the complaint
        // layout.
        if (viewType == 0) {
            return new NewComplaintViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.cash_collection_support_recycler_adapter, parent,
                            false));
        } else {
            return new ComplaintViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.cash_collection_support_get_complaints_adapter, parent,
                            false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the complaint layout
        items.get(position);
        // Since 0 is never returned, NewComplaintViewHolder is never created by this adapter.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        items.get(position);
        // This cast holds only while getItemViewType returns 1 for every row. Returning 0 anywhere
        // would hand a NewComplaintViewHolder here and throw ClassCastException.
        ComplaintViewHolder viewHolder = (ComplaintViewHolder) holder;
        // Any element that is not a ComplaintItem throws ClassCastException here.
        ComplaintItem complaintItem =
                (ComplaintItem) items.get(position);

        // Empty or literal "null" text, in any case, shows blank. The else branch clears text the
        // recycled holder may still hold.
        if (!TextUtils.isEmpty(complaintItem.time)
                && !complaintItem.time.equalsIgnoreCase("null")) {
            viewHolder.timeText.setText(complaintItem.time);
        } else {
            viewHolder.timeText.setText("");
        }

        // Open, InProgress and Closed are matched ignoring case. Any other status keeps the color
        // the recycled view already had.
        if (!TextUtils.isEmpty(complaintItem.status)
                && !complaintItem.status.equalsIgnoreCase("null")) {

            if (complaintItem.status.equalsIgnoreCase("Open")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
            }

            if (complaintItem.status.equalsIgnoreCase("InProgress")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
            }

            if (complaintItem.status.equalsIgnoreCase("Closed")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
            }

            viewHolder.statusText.setText(complaintItem.status);
        } else {
            viewHolder.statusText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.complaintId)
                && !complaintItem.complaintId.equalsIgnoreCase("null")) {
            viewHolder.complaintIdText.setText(complaintItem.complaintId);
        } else {
            viewHolder.complaintIdText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.issueType)
                && !complaintItem.issueType.equalsIgnoreCase("null")) {
            viewHolder.issueTypeText.setText(complaintItem.issueType);
        } else {
            viewHolder.issueTypeText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.comments)
                && !complaintItem.comments.equalsIgnoreCase("null")) {
            viewHolder.commentsText.setText(complaintItem.comments);
        } else {
            viewHolder.commentsText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.transactionId)
                && !complaintItem.transactionId.equalsIgnoreCase("null")) {
            viewHolder.transactionIdText.setText(complaintItem.transactionId);
        } else {
            viewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.complaintType)
                && !complaintItem.complaintType.equalsIgnoreCase("null")) {
            viewHolder.complaintTypeText.setText(complaintItem.complaintType);
        } else {
            viewHolder.complaintTypeText.setText("");
        }


        if (!TextUtils.isEmpty(complaintItem.resolution)
                && !complaintItem.resolution.equalsIgnoreCase("null")) {
            viewHolder.resolutionText.setText(complaintItem.resolution);
        } else {
            viewHolder.resolutionText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for the new-complaint card layout. It binds no data.
     */
    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {
        public NewComplaintViewHolder(View itemView) {
            super(itemView);
            RelativeLayout newComplaintLayout =
                    itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView newComplaintCardView =
                    itemView.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }

    /**
     * Holder for one complaint entry, with a separate text view for each field of ComplaintItem.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText, statusText;
        public MaterialTextView complaintIdText;
        public MaterialTextView issueTypeText;
        public MaterialTextView commentsText;
        public MaterialTextView transactionIdText;
        public MaterialTextView complaintTypeText;
        public MaterialTextView resolutionText;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.aeps_support_complaint_txt_time);
            complaintIdText = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueTypeText = itemView.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            commentsText = itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            statusText = itemView.findViewById(R.id.aeps_support_complaint_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            complaintTypeText = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            resolutionText = itemView.findViewById(R.id.aeps_support_complaint_txt_resolution);

        }
    }
}
