package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.UiHelper;
import app.model.ComplaintItem;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Complaint list for the support screen. The items are typed Object, but binding casts each entry
 * to ComplaintItem.
 */
public class SavingAccountComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Object> items;

    public SavingAccountComplaintAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView timeText, complaintIdText, issueTypeText, commentsText, statusText
                , transactionIdText, complaintTypeText, resolutionText;

        public ComplaintViewHolder(View itemView) {

            super(itemView);
            timeText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_time);
            complaintIdText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueTypeText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            commentsText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            statusText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_status);
            transactionIdText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            complaintTypeText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            resolutionText = (MaterialTextView) itemView.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }

    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up but not stored, and this card binds no item data.
         */
        public NewComplaintViewHolder(View itemView) {
            super(itemView);

            RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView card = (MaterialCardView) itemView.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // View type 0 inflates the new-complaint card, and any other value inflates the complaint
        // row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.saving_account_support_recycler_adapter, parent, false);
            holder = new NewComplaintViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.saving_account_support_get_complaints_adapter, parent, false);
            holder = new ComplaintViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        items.get(position);
        // Every position reports type 1, so all rows use ComplaintViewHolder. The cast in
        // onBindViewHolder depends on this.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position);
        ComplaintViewHolder mHolder = (ComplaintViewHolder) holder;
        // Each entry must be a ComplaintItem, or this cast throws ClassCastException.
        ComplaintItem mItem = (ComplaintItem) items.get(position);

        // As with every field here, missing values, empty strings and "null" in any case are
        // written as blank, so reused rows do not keep old text.
        if (!TextUtils.isEmpty(mItem.time) && !mItem.time.equalsIgnoreCase("null")) {
            mHolder.timeText.setText(mItem.time);
        } else mHolder.timeText.setText("");

        // Only Open, InProgress and Closed, compared ignoring case, change the color. Any other
        // status keeps the view's current text color.
        if (!TextUtils.isEmpty(mItem.status) && !mItem.status.equalsIgnoreCase("null")) {
            if (mItem.status.equalsIgnoreCase("Open")) {
                UiHelper.setTextColorRes(context, R.color.colorError, mHolder.statusText);
            }

            if (mItem.status.equalsIgnoreCase("InProgress")) {
                UiHelper.setTextColorRes(context, R.color.colorWarning, mHolder.statusText);
            }

            if (mItem.status.equalsIgnoreCase("Closed")) {
                UiHelper.setTextColorRes(context, R.color.colorSuccess, mHolder.statusText);
            }

            mHolder.statusText.setText(mItem.status);
        } else mHolder.statusText.setText("");

        if (!TextUtils.isEmpty(mItem.complaintId) && !mItem.complaintId.equalsIgnoreCase("null")) {
            mHolder.complaintIdText.setText(mItem.complaintId);
        } else mHolder.complaintIdText.setText("");

        if (!TextUtils.isEmpty(mItem.issueType) && !mItem.issueType.equalsIgnoreCase("null")) {
            mHolder.issueTypeText.setText(mItem.issueType);
        } else mHolder.issueTypeText.setText("");

        if (!TextUtils.isEmpty(mItem.comments) && !mItem.comments.equalsIgnoreCase("null")) {
            mHolder.commentsText.setText(mItem.comments);
        } else mHolder.commentsText.setText("");

        if (!TextUtils.isEmpty(mItem.transactionId) && !mItem.transactionId.equalsIgnoreCase("null")) {
            mHolder.transactionIdText.setText(mItem.transactionId);
        } else mHolder.transactionIdText.setText("");

        if (!TextUtils.isEmpty(mItem.complaintType) && !mItem.complaintType.equalsIgnoreCase("null")) {
            mHolder.complaintTypeText.setText(mItem.complaintType);
        } else mHolder.complaintTypeText.setText("");

        if (!TextUtils.isEmpty(mItem.resolution) && !mItem.resolution.equalsIgnoreCase("null")) {
            mHolder.resolutionText.setText(mItem.resolution);
        } else mHolder.resolutionText.setText("");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
