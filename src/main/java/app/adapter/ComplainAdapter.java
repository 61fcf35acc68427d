/*
 * Renders complaint records as RecyclerView rows. Each bind reads the Complaint at the given
 * position and writes eight text fields, with "-" standing in for blank or literal "null" values.
 * It colors the status text for three known statuses and sets a round letter icon, built from the
 * complaint type's first character, on a randomly colored background. Holders are created from
 * new_complain_recycler_adapter_layout through AppUtils.inflate and keep direct references to the
 * row's views, so binding does no lookups.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.entity.Complaint;
import app.util.AppUtils;

/**
 * Holds the caller's list by reference and never changes it, so a caller that edits the list must
 * notify the adapter itself.
 */
public class ComplainAdapter extends RecyclerView.Adapter {
    public ArrayList<Complaint> items;
    public Context context;

    public ComplainAdapter(ArrayList<Complaint> items,Context context) {
        this.items = items;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ComplainViewHolder itemHolder = (ComplainViewHolder) holder;

        // Each field uses the same rule: an empty or null string, or the text "null" in any case,
        // shows "-", and any other value is shown as is. For example a dateTime of "NULL" shows
        // "-" while "10:30" shows as "10:30".
        if(TextUtils.isEmpty(items.get(position).dateTime)|| items.get(position).dateTime.equalsIgnoreCase("null")){
            itemHolder.dateTimeText.setText("-");
        }else{
            itemHolder.dateTimeText.setText(items.get(position).dateTime);
        }

        if(TextUtils.isEmpty(items.get(position).complaintId)|| items.get(position).complaintId.equalsIgnoreCase("null")){
            itemHolder.complaintIdText.setText("-");
        }else{
            itemHolder.complaintIdText.setText(items.get(position).complaintId);
        }

        if(TextUtils.isEmpty(items.get(position).complaintType)|| items.get(position).complaintType.equalsIgnoreCase("null")){
            itemHolder.complaintTypeText.setText("-");
        }else{
            itemHolder.complaintTypeText.setText(items.get(position).complaintType);
        }

        if(TextUtils.isEmpty(items.get(position).transactionId)|| items.get(position).transactionId.equalsIgnoreCase("null")){
            itemHolder.transactionIdText.setText("-");
        }else{
            itemHolder.transactionIdText.setText(items.get(position).transactionId);
        }

        // Status is checked for blank first, so the color checks below only run on a present
        // value.
        if(TextUtils.isEmpty(items.get(position).status)|| items.get(position).status.equalsIgnoreCase("null")){
            itemHolder.statusText.setText("-");
        }else{
            itemHolder.statusText.setText(items.get(position).status);

            // Matching is case-insensitive, so "open" and "OPEN" both get the error color;
            // InProgress maps to the warning color and Closed to success. Any other status keeps
            // whatever text color the view already has.
            if(items.get(position).status.equalsIgnoreCase("Open")){
                AppUtils.setTextColorRes(context,R.color.colorError,itemHolder.statusText);
            }

            if(items.get(position).status.equalsIgnoreCase("InProgress")){
                AppUtils.setTextColorRes(context,R.color.colorWarning,itemHolder.statusText);
            }

            if(items.get(position).status.equalsIgnoreCase("Closed")){
                AppUtils.setTextColorRes(context,R.color.colorSuccess,itemHolder.statusText);
            }
        }

        if(TextUtils.isEmpty(items.get(position).comment)|| items.get(position).comment.equalsIgnoreCase("null")){
            itemHolder.commentText.setText("-");
        }else{
            itemHolder.commentText.setText(items.get(position).comment);
        }

        if(TextUtils.isEmpty(items.get(position).resolution)|| items.get(position).resolution.equalsIgnoreCase("null")){
            itemHolder.resolutionText.setText("-");
        }else{
            itemHolder.resolutionText.setText(items.get(position).resolution);
        }

        if(TextUtils.isEmpty(items.get(position).issueType)|| items.get(position).issueType.equalsIgnoreCase("null")){
            itemHolder.issueTypeText.setText("-");
        }else{
            itemHolder.issueTypeText.setText(items.get(position).issueType);
        }

        // getRandomColor is called on every bind, so the same complaint can get a different icon
        // color each time its row is rebound while scrolling.
        ColorGenerator generator = ColorGenerator.MATERIAL;
        int color = generator.getRandomColor();

        // This reads complaintType directly; a null or blank type gives "-". The string is
        // upper-cased before trimming, so " open" gives "O", and a literal "null" gives "N".
        String rawType = items.get(position).complaintType;
        String imageType = (rawType == null || rawType.trim().isEmpty()) ? "-" : String.valueOf(rawType.toUpperCase().trim().charAt(0));

        // Letter icon built from the first character of the complaint type
        TextDrawable drawable = TextDrawable.builder().buildRound(imageType,color);
        // The drawable is a new object on each bind and replaces whatever icon the reused row
        // showed before.
        itemHolder.complaintTypeImage.setImageDrawable(drawable);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent,R.layout.new_complain_recycler_adapter_layout, parent, false);

        return new ComplainViewHolder(view);
    }

    /**
     * Inner view holder that looks up each of the row's views once by id when it is created;
     * onBindViewHolder casts to this type, so onCreateViewHolder must return it.
     */
    public class ComplainViewHolder extends RecyclerView.ViewHolder{
        public AppCompatTextView dateTimeText, complaintIdText, complaintTypeText, transactionIdText, statusText, commentText, resolutionText, issueTypeText;
        public AppCompatImageView complaintTypeImage;

        public ComplainViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTimeText = itemView.findViewById(R.id.tvNewComplainDateTime);
            complaintIdText = itemView.findViewById(R.id.tvNewComplainComplaintId);
            complaintTypeText = itemView.findViewById(R.id.tvNewComplainComplaintType);
            transactionIdText = itemView.findViewById(R.id.tvNewComplainTransactionId);
            statusText = itemView.findViewById(R.id.tvNewComplainStatus);
            commentText = itemView.findViewById(R.id.tvNewComplainComment);
            resolutionText = itemView.findViewById(R.id.tvNewComplainResolution);
            issueTypeText = itemView.findViewById(R.id.tvNewComplainIssueType);
            complaintTypeImage = itemView.findViewById(R.id.ivNewComplainComplaintType);
        }
    }
}
