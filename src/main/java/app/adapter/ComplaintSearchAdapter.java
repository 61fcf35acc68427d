/*
 * Shows complaint search results in a RecyclerView, one row per Complaint, with eight text fields
 * and a round letter icon. onCreateViewHolder inflates the row layout, and ComplaintViewHolder
 * looks up its views once. onBindViewHolder then copies each field of the item at that position,
 * showing "-" for empty values and for the literal text "null". The status text is also coloured
 * by its value. The holder keeps the layout's original status colours so that a reused row can be
 * reset before it is recoloured.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.entity.Complaint;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to
 * ComplaintViewHolder. The cast holds because onCreateViewHolder creates only that type.
 */
public class ComplaintSearchAdapter extends RecyclerView.Adapter {

    /**
     * The list is read by position on every bind and is not copied. getItemCount calls size() on
     * it with no null check.
     */
    public ArrayList<Complaint> items;
    public Context context;

    public ComplaintSearchAdapter(ArrayList<Complaint> items,Context context){
        this.items=items;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ComplaintViewHolder complaintViewHolder = (ComplaintViewHolder) holder;
        // Every field uses the same test. TextUtils.isEmpty catches null and "", and
        // equalsIgnoreCase catches "null" in any case, such as "NULL"; all of these show "-". A
        // single space passes both checks and is shown as is.
        if (!TextUtils.isEmpty(items.get(position).dateTime) && !items.get(position).dateTime.equalsIgnoreCase("null")){
            complaintViewHolder.dateTime.setText(items.get(position).dateTime);
        }else {
            complaintViewHolder.dateTime.setText("-");
        }

        if (!TextUtils.isEmpty(items.get(position).complaintId) && !items.get(position).complaintId.equalsIgnoreCase("null")){
            complaintViewHolder.complaintId.setText(items.get(position).complaintId);
        }else {
            complaintViewHolder.complaintId.setText("-");
        }

        if (!TextUtils.isEmpty(items.get(position).complaintType) && !items.get(position).complaintType.equalsIgnoreCase("null")){
            complaintViewHolder.complaintType.setText(items.get(position).complaintType);
        }else {
            complaintViewHolder.complaintType.setText("-");
        }

        if (!TextUtils.isEmpty(items.get(position).transactionId) && !items.get(position).transactionId.equalsIgnoreCase("null")){
            complaintViewHolder.transactionId.setText(items.get(position).transactionId);
        }else {
            complaintViewHolder.transactionId.setText("-");
        }
        // The colour is reset before the status branch because holders are reused. Without the
        // reset, a row that once showed "Open" in the error colour would keep that colour when
        // rebound to an item with a missing or unrecognised status.
        complaintViewHolder.status.setTextColor(complaintViewHolder.defaultStatusColors);
        if (!TextUtils.isEmpty(items.get(position).status) && !items.get(position).status.equalsIgnoreCase("null")){
            complaintViewHolder.status.setText(items.get(position).status);
            String status = items.get(position).status;
            // Colours are Open for error, InProgress for warning and Closed for success, compared
            // case-insensitively. Any other status keeps the row's default text colour.
            if (status.equalsIgnoreCase("Open")) AppUtils.setTextColorRes(context, R.color.colorError, complaintViewHolder.status);
            if (status.equalsIgnoreCase("InProgress")) AppUtils.setTextColorRes(context, R.color.colorWarning, complaintViewHolder.status);
            if (status.equalsIgnoreCase("Closed")) AppUtils.setTextColorRes(context, R.color.colorSuccess, complaintViewHolder.status);
        }else {
            complaintViewHolder.status.setText("-");
        }
        if (!TextUtils.isEmpty(items.get(position).comment) && !items.get(position).comment.equalsIgnoreCase("null")){
            complaintViewHolder.comment.setText(items.get(position).comment);
        }else {
            complaintViewHolder.comment.setText("-");
        }
        if (!TextUtils.isEmpty(items.get(position).resolution) && !items.get(position).resolution.equalsIgnoreCase("null")){
            complaintViewHolder.resolution.setText(items.get(position).resolution);
        }else {
            complaintViewHolder.resolution.setText("-");
        }
        if (!TextUtils.isEmpty(items.get(position).issueType) && !items.get(position).issueType.equalsIgnoreCase("null")){
            complaintViewHolder.issueType.setText(items.get(position).issueType);
        }else {
            complaintViewHolder.issueType.setText("-");
        }
        // A new random Material colour is picked on every bind, so the same item's icon can change
        // colour when it scrolls off screen and back.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        // A null or blank complaintType gives "-". " lic" becomes " LIC", then "LIC", giving 'L'.
        // The literal "null" gives 'N', unlike the "-" shown in the text field.
        String rawType = items.get(position).complaintType;
        String firstCharacter = (rawType == null || rawType.trim().isEmpty()) ? "-" : String.valueOf(rawType.toUpperCase().trim().charAt(0));
        TextDrawable drawable1 = TextDrawable.builder().buildRound(firstCharacter, color);
        complaintViewHolder.complaintTypeIcon.setImageDrawable(drawable1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.search_complain_recycler_adapter_layout, parent, false);
        return new ComplaintViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter
     * instance.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView dateTime;
        public AppCompatTextView complaintId;
        public AppCompatTextView complaintType;
        public AppCompatTextView transactionId;
        public AppCompatTextView status;
        public AppCompatTextView comment;
        public AppCompatTextView resolution;
        public AppCompatTextView issueType;
        public AppCompatImageView complaintTypeIcon;
        /**
         * Captured in the constructor from the freshly inflated layout, before any bind has tinted
         * the view, so it holds the layout's own colours.
         */
        private final ColorStateList defaultStatusColors;

        public ComplaintViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTime = itemView.findViewById(R.id.tvSearchComplainDateTime);
            complaintId = itemView.findViewById(R.id.tvSearchComplainComplaintId);
            complaintType = itemView.findViewById(R.id.tvSearchComplainComplaintType);
            transactionId = itemView.findViewById(R.id.tvSearchComplainTransactionId);
            status = itemView.findViewById(R.id.tvSearchComplainStatus);
            defaultStatusColors = status.getTextColors();
            comment = itemView.findViewById(R.id.tvSearchComplainComment);
            resolution = itemView.findViewById(R.id.tvSearchComplainResolution);
            issueType = itemView.findViewById(R.id.tvSearchComplainIssueType);
            complaintTypeIcon = itemView.findViewById(R.id.ivSearchComplainComplaintType);
        }
    }
}
