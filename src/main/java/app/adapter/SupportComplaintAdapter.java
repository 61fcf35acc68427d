/*
 * Shows support complaints, one card per ComplaintItem, with time, complaint id, issue type,
 * comments, status, transaction id, complaint type and resolution. getItemViewType returns 1 for
 * every row, so onCreateViewHolder builds ComplaintViewHolder rows, and onBindViewHolder relies on
 * that when it casts the holder. Each text field is blank when its value is empty or the word
 * "null" in any letter case. The status text is also coloured by its value.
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

import common.helper.CommonHelpers;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class SupportComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Typed as Object, but every element must be a ComplaintItem because binding casts each one.
     */
    public ArrayList<Object> items;

    public SupportComplaintAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        Object data = items.get(position);

        // every row is a complaint row
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

        Object data = items.get(position);

        ComplaintViewHolder holder = (ComplaintViewHolder) h;

        // Throws ClassCastException if the element at this position is not a ComplaintItem.
        ComplaintItem item = (ComplaintItem) items.get(position);

        // A value spelled "null" in any case counts as missing, so a time of "NULL" shows an empty
        // field rather than that word.
        if (!TextUtils.isEmpty(item.time) && !item.time.equalsIgnoreCase("null")) {
            holder.timeText.setText(item.time);
        } else {
            // Blank text is set explicitly because a recycled holder would otherwise keep the
            // previous row's text.
            holder.timeText.setText("");
        }


        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            // Matching ignores case, so "open" and "OPEN" both get the error colour; the three
            // checks are separate ifs, but a value can match only one of them.
            if (item.status.equalsIgnoreCase("Open")) {
                CommonHelpers.setMaterialTextColor(context, R.color.colorError, holder.statusText);
            }
            if (item.status.equalsIgnoreCase("InProgress")) {
                CommonHelpers.setMaterialTextColor(context, R.color.colorWarning, holder.statusText);
            }
            if (item.status.equalsIgnoreCase("Closed")) {
                CommonHelpers.setMaterialTextColor(context, R.color.colorSuccess, holder.statusText);
            }
            // A status other than Open, InProgress or Closed keeps the colour the view already
            // had, which on a recycled holder may be the colour set for an earlier row.
            holder.statusText.setText(item.status);
        } else {
            holder.statusText.setText("");
        }

        if (!TextUtils.isEmpty(item.complaintId) && !item.complaintId.equalsIgnoreCase("null")) {
            holder.complaintIdText.setText(item.complaintId);
        } else {
            holder.complaintIdText.setText("");
        }


        if (!TextUtils.isEmpty(item.issueType) && !item.issueType.equalsIgnoreCase("null")) {
            holder.issueTypeText.setText(item.issueType);
        } else {
            holder.issueTypeText.setText("");
        }

        if (!TextUtils.isEmpty(item.comments) && !item.comments.equalsIgnoreCase("null")) {
            holder.commentsText.setText(item.comments);
        } else {
            holder.commentsText.setText("");
        }

        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText(item.transactionId);
        } else {
            holder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(item.complaintType) && !item.complaintType.equalsIgnoreCase("null")) {
            holder.complaintTypeText.setText(item.complaintType);
        } else {
            holder.complaintTypeText.setText("");
        }


        if (!TextUtils.isEmpty(item.resolution) && !item.resolution.equalsIgnoreCase("null")) {
            holder.resolutionText.setText(item.resolution);
        } else {
            holder.resolutionText.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the new-complaint layout; any other type, including the 1 returned by
        // getItemViewType, inflates the complaint card.
        if (viewType == 0) {
            return new NewComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.ott_subscription_support_recycler_adapter, parent, false));
        } else {
            return new ComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.ott_subscription_support_get_complaints_adapter, parent, false));
        }


    }

    /**
     * Holds the eight text views of one complaint card, looked up once so that binding does not
     * search the view tree again.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView timeText, complaintIdText, issueTypeText, commentsText, statusText, complaintTypeText, transactionIdText, resolutionText;

        public ComplaintViewHolder(View v) {
            super(v);

            timeText = v.findViewById(R.id.aeps_support_complaint_txt_time);
            complaintIdText = v.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueTypeText = v.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            commentsText = v.findViewById(R.id.aeps_support_complaint_txt_comments);
            statusText = v.findViewById(R.id.aeps_support_complaint_txt_status);
            transactionIdText = v.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            complaintTypeText = v.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            resolutionText = v.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }

    // region NewComplaint ViewHolder
    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {

        public NewComplaintViewHolder(View v) {
            super(v);

            RelativeLayout root = v.findViewById(R.id.rl_aeps_support_new_complaint);

            MaterialCardView newComplaintCard = v.findViewById(R.id.card_aeps_support_new_complaint);


        }
    }
    // endregion

}
