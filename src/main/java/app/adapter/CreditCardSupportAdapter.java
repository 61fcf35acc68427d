/*
 * Shows a list of credit card support complaints in a RecyclerView. The list holds plain Objects,
 * and getItemViewType reports type 1 for every position. So onCreateViewHolder inflates the
 * complaint row layout, and onBindViewHolder casts each entry to ComplaintItem and fills eight
 * text views from it. A field is shown only when it is non-empty and not the literal text "null"
 * in any letter case. Otherwise its view is cleared, so a recycled row drops the previous item's
 * text. The status text is also coloured by its value.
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

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.ComplaintItem;
import util.common.AppUtils;

public class CreditCardSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Entries are typed Object, yet binding casts every one to ComplaintItem, so any other type at
     * a bound position throws ClassCastException.
     */
    public ArrayList<Object> items;

    public CreditCardSupportAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The fetched entry is not used; the call only throws IndexOutOfBoundsException when
        // position lies outside the list.
        items.get(position);
        // Every row is shown as a complaint row
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 0 would inflate the new-complaint layout, but with getItemViewType returning 1 for
        // every position each holder comes from the else branch.
        if (viewType == 0){
            holder = new NewComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.credit_card_support_recycler_adapter, parent, false));
        }else {
            holder = new ComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.credit_card_support_get_complaints_adapter, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position);

        // This cast matches the holder that onCreateViewHolder builds for view type 1.
        ComplaintViewHolder vh = (ComplaintViewHolder) holder;
        final ComplaintItem complaintItem = (ComplaintItem) items.get(position);

        // Example: a time of "", "null" or "NULL" gives an empty text, while "10:30 AM" is shown
        // as given; the same check repeats for every field below.
        if (!TextUtils.isEmpty(complaintItem.time) && !complaintItem.time.equalsIgnoreCase("null")) {
            vh.timeText.setText(complaintItem.time);
        } else {
            vh.timeText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.status) && !complaintItem.status.equalsIgnoreCase("null")) {

            // Open maps to the error colour, InProgress to the warning colour and Closed to the
            // success colour, in any letter case; the checks are separate ifs, and any other
            // status leaves the text colour as this recycled view last had it.
            if (complaintItem.status.equalsIgnoreCase("Open")) {
                AppUtils.setTextColor(context, R.color.colorError, vh.statusText);
            }

            if (complaintItem.status.equalsIgnoreCase("InProgress")) {
                AppUtils.setTextColor(context, R.color.colorWarning, vh.statusText);
            }

            if (complaintItem.status.equalsIgnoreCase("Closed")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, vh.statusText);
            }

            // The status keeps its own casing; only the colour matching above ignores case.
            vh.statusText.setText(complaintItem.status);
        } else {
            vh.statusText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.complaintId) && !complaintItem.complaintId.equalsIgnoreCase("null")) {
            vh.complaintIdText.setText(complaintItem.complaintId);
        } else {
            vh.complaintIdText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.issueType) && !complaintItem.issueType.equalsIgnoreCase("null")) {
            vh.issueTypeText.setText(complaintItem.issueType);
        } else {
            vh.issueTypeText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.comments) && !complaintItem.comments.equalsIgnoreCase("null")) {
            vh.commentsText.setText(complaintItem.comments);
        } else {
            vh.commentsText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.transactionId) && !complaintItem.transactionId.equalsIgnoreCase("null")) {
            vh.transactionIdText.setText(complaintItem.transactionId);
        } else {
            vh.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.complaintType) && !complaintItem.complaintType.equalsIgnoreCase("null")) {
            vh.complaintTypeText.setText(complaintItem.complaintType);
        } else {
            vh.complaintTypeText.setText("");
        }

        if (!TextUtils.isEmpty(complaintItem.resolution) && !complaintItem.resolution.equalsIgnoreCase("null")) {
            vh.resolutionText.setText(complaintItem.resolution);
        } else {
            vh.resolutionText.setText("");
        }
    }

    //region
    public class NewComplaintViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * Finds the layout and card of the new-complaint row but keeps no reference to them, so
         * the holder exposes only itemView.
         */
        public NewComplaintViewHolder(final View itemView) {

            super(itemView);

            RelativeLayout relativeLayout = itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView materialCardView = itemView.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }

    public class ComplaintViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor so each bind sets text without searching the view tree
         * again.
         */
        public MaterialTextView timeText, statusText, complaintIdText, transactionIdText, issueTypeText, complaintTypeText, commentsText, resolutionText;

        public ComplaintViewHolder(final View itemView) {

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
    //endregion

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size is read directly.
        return items.size();
    }
}
