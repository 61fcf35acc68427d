/*
 * Shows complaint types as a list in which each row is one text view holding the name of the type
 * at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.main.core.model.ComplaintType2;

public class ComplaintTypeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ComplaintType2> complaintTypes;

    public ComplaintTypeAdapter(Context context, ArrayList<ComplaintType2> complaintTypes) {
        this.context = context;
        // The list is kept by reference, not copied, so the caller's changes to it show only after
        // the adapter is notified.
        this.complaintTypes = complaintTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComplaintTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_complaint_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComplaintTypeViewHolder viewHolder = (ComplaintTypeViewHolder) holder;
        ComplaintType2 complaintType = complaintTypes.get(position);

        viewHolder.typeText.setText(complaintType.name);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return complaintTypes.size();
    }

    public class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView typeText;

        public ComplaintTypeViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.txt_rv_bottom_sheet_complaint);
        }
    }
}
