/*
 * Shows support complaints as rows of text fields, each filled from a ComplaintItem or cleared
 * when the value is empty, null or the text "null". The status text is also colored by its value.
 * getItemViewType returns 1 for every row, so onCreateViewHolder always builds a
 * ComplaintViewHolder and onBindViewHolder can cast to it. The NewComplaintViewHolder branch is
 * reached only for view type 0, which this adapter never reports.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.model.ComplaintItem;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PayoutSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declared as Object, but onBindViewHolder casts every element to ComplaintItem, so any other
     * element type throws ClassCastException when its row is bound.
     */
    public ArrayList<Object> items;
    public Context context;


    public PayoutSupportAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        items.get(position);
        // Returns the same type for every position, which selects the complaint layout in
        // onCreateViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the new-complaint layout; every other type, including the 1 returned above,
        // gets the complaint layout.
        if (viewType == 0)
            return new NewComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.payout_support_recycler_adapter, parent, false));
        return new ComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.payout_support_get_complaints_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position);

        // The cast holds because every holder is created as a ComplaintViewHolder.
        ComplaintViewHolder complaintViewHolder = (ComplaintViewHolder) holder;
        ComplaintItem item = (ComplaintItem) items.get(position);

        // The text "null" in any case, for example "NULL", counts as missing. The empty string set
        // in the else branch clears text left by a recycled row.
        if (!TextUtils.isEmpty(item.time) && !item.time.equalsIgnoreCase("null"))
            complaintViewHolder.timeView.setText(item.time);
        else
            complaintViewHolder.timeView.setText("");

        // A status outside Open, InProgress and Closed, or a blank one, sets no color. The view
        // then keeps the color it already had, which on a recycled row belongs to the previous
        // status.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {

            // Matching ignores case, so "closed" gets the success color. The three checks are
            // independent, but at most one can match.
            if (item.status.equalsIgnoreCase("Open"))
                AppUtils.setTextColorRes(context, R.color.colorError,complaintViewHolder.statusView);

            if (item.status.equalsIgnoreCase("InProgress"))
                AppUtils.setTextColorRes(context, R.color.colorWarning,complaintViewHolder.statusView);

            if (item.status.equalsIgnoreCase("Closed"))
                AppUtils.setTextColorRes(context, R.color.colorSuccess,complaintViewHolder.statusView);

            complaintViewHolder.statusView.setText(item.status);
        }else
            complaintViewHolder.statusView.setText("");

        // The remaining fields follow the same rule: show the value, or clear the view when it is
        // empty, null or "null".
        if (!TextUtils.isEmpty(item.complaintId) && !item.complaintId.equalsIgnoreCase("null"))
            complaintViewHolder.complaintIdView.setText(item.complaintId);
        else
            complaintViewHolder.complaintIdView.setText("");

        if (!TextUtils.isEmpty(item.issueType) && !item.issueType.equalsIgnoreCase("null"))
            complaintViewHolder.issueTypeView.setText(item.issueType);
        else
            complaintViewHolder.issueTypeView.setText("");

        if (!TextUtils.isEmpty(item.comments) && !item.comments.equalsIgnoreCase("null"))
            complaintViewHolder.commentsView.setText(item.comments);
        else
            complaintViewHolder.commentsView.setText("");

        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null"))
            complaintViewHolder.transactionIdView.setText(item.transactionId);
        else
            complaintViewHolder.transactionIdView.setText("");


        if (!TextUtils.isEmpty(item.complaintType) && !item.complaintType.equalsIgnoreCase("null"))
            complaintViewHolder.complaintTypeView.setText(item.complaintType);
        else
            complaintViewHolder.complaintTypeView.setText("");

        if (!TextUtils.isEmpty(item.resolution) && !item.resolution.equalsIgnoreCase("null"))
            complaintViewHolder.resolutionView.setText(item.resolution);
        else
            complaintViewHolder.resolutionView.setText("");
    }


    /**
     * Holds the eight text views of one complaint row, looked up once when the row is created so
     * that binding does no view lookups.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView timeView ;
        public MaterialTextView statusView;
        public MaterialTextView complaintIdView;
        public MaterialTextView issueTypeView ;
        public MaterialTextView commentsView ;
        public MaterialTextView transactionIdView ;
        public MaterialTextView complaintTypeView ;
        public MaterialTextView resolutionView ;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.aeps_support_complaint_txt_time);
            complaintIdView = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueTypeView = itemView.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            commentsView = itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            statusView = itemView.findViewById(R.id.aeps_support_complaint_txt_status);
            transactionIdView = itemView.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            complaintTypeView = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            resolutionView = itemView.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }
    /**
     * Built only for view type 0.
     */
    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {


        public NewComplaintViewHolder(View itemView) {
            super(itemView);
            RelativeLayout rlNewComplaint = itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView cardNewComplaint = itemView.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }
}
