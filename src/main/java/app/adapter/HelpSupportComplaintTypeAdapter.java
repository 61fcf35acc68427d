package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.main.core.model.ComplaintType2;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Lists complaint types by name only. No click listener is set here, so whoever owns the list must
 * handle selection.
 */
public class HelpSupportComplaintTypeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ComplaintType2> complaintTypes;

    public HelpSupportComplaintTypeAdapter(Context context, ArrayList<ComplaintType2> complaintTypes) {
        this.context = context;
        this.complaintTypes = complaintTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComplaintTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_help_support_complaint_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComplaintTypeViewHolder complaintTypeViewHolder = (ComplaintTypeViewHolder) holder;
        ComplaintType2 complaintType = complaintTypes.get(position);
        // The name is shown exactly as given. There is no empty or "null" filtering like the
        // report adapters do, and a null name shows as empty text.
        complaintTypeViewHolder.complaintText.setText(complaintType.name);

    }

    @Override
    public int getItemCount() {
        return complaintTypes.size();
    }

    public class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView complaintText;

        public ComplaintTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            complaintText = itemView.findViewById(R.id.txt_rv_bottom_sheet_complaint);
        }
    }

}
