package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ComplaintItem;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import common.base.app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Binds a list of plain Objects, and every row is drawn as a complaint row. Each element must be a
 * ComplaintItem, or the cast when binding throws ClassCastException.
 */
public class AepsSupportComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Object> items;

    public AepsSupportComplaintAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This always returns 1, so onCreateViewHolder always takes its else branch.
     */
    @Override
    public int getItemViewType(int position) {
        items.get(position);
        // Every row is shown as a complaint row
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds the new-complaint row. Any other type builds a complaint row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rv_item_aeps_support_new_complaint, parent, false);
            return new NewComplaintViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rv_item_aeps_support_get_complaints, parent, false);
            return new ComplaintViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position);

        // This cast holds only because getItemViewType never returns 0. If that changes, this
        // holder may be a NewComplaintViewHolder and the cast fails.
        ComplaintViewHolder viewHolder = (ComplaintViewHolder) holder;
        ComplaintItem item = (ComplaintItem) items.get(position);

        // A field counts as blank when it is null, empty or the text "null" in any case. Blanks
        // are set to "" explicitly so a recycled row drops the previous row's text.
        if (!TextUtils.isEmpty(item.time) && !item.time.equalsIgnoreCase("null"))
            viewHolder.timeText.setText(item.time);
        else
            viewHolder.timeText.setText("");

        // Only Open, InProgress and Closed (any case) set a colour. Any other status keeps
        // whatever colour the recycled view already had.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (item.status.equalsIgnoreCase("Open"))
                AppUtils.applyTextColor(context, R.color.colorError, viewHolder.statusText);
            if (item.status.equalsIgnoreCase("InProgress"))
                AppUtils.applyTextColor(context, R.color.colorWarning, viewHolder.statusText);
            if (item.status.equalsIgnoreCase("Closed"))
                AppUtils.applyTextColor(context, R.color.colorSuccess, viewHolder.statusText);

            viewHolder.statusText.setText(item.status);
        } else
            viewHolder.statusText.setText("");

        if (!TextUtils.isEmpty(item.complaintId) && !item.complaintId.equalsIgnoreCase("null"))
            viewHolder.complaintIdText.setText(item.complaintId);
        else
            viewHolder.complaintIdText.setText("");

        if (!TextUtils.isEmpty(item.issueType) && !item.issueType.equalsIgnoreCase("null"))
            viewHolder.issueTypeText.setText(item.issueType);
        else
            viewHolder.issueTypeText.setText("");

        if (!TextUtils.isEmpty(item.comments) && !item.comments.equalsIgnoreCase("null"))
            viewHolder.commentsText.setText(item.comments);
        else
            viewHolder.commentsText.setText("");

        if (!TextUtils.isEmpty(item.complaintType) && !item.complaintType.equalsIgnoreCase("null"))
            viewHolder.complaintTypeText.setText(item.complaintType);
        else
            viewHolder.complaintTypeText.setText("");

        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null"))
            viewHolder.transactionIdText.setText(item.transactionId);
        else
            viewHolder.transactionIdText.setText("");

        if (!TextUtils.isEmpty(item.resolution) && !item.resolution.equalsIgnoreCase("null"))
            viewHolder.resolutionText.setText(item.resolution);
        else
            viewHolder.resolutionText.setText("");
    }


    /**
     * Caches the eight text views once so binding does no view lookups.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public MaterialTextView complaintIdText;
        public MaterialTextView issueTypeText;
        public MaterialTextView commentsText;
        public MaterialTextView complaintTypeText;
        public MaterialTextView transactionIdText;
        public MaterialTextView resolutionText;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.aeps_support_complaint_txt_time);
            statusText = itemView.findViewById(R.id.aeps_support_complaint_txt_status);
            complaintIdText = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueTypeText = itemView.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            commentsText = itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            complaintTypeText = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            transactionIdText = itemView.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            resolutionText = itemView.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }


    /**
     * Holder for the new-complaint layout. It keeps no view references.
     */
    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {

        public NewComplaintViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rlNewComplaint = itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView cardNewComplaint = itemView.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }

}
