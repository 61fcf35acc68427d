package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.main.core.model.IssueType;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Adapter showing the name of each issue type, one row per entry in items.
 */
public class RaiseComplaintIssueTypeAdapter extends RecyclerView.Adapter {
    public ArrayList<IssueType> items;
    public Context context;

    public RaiseComplaintIssueTypeAdapter(Context context, ArrayList<IssueType> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_issue_type_list, parent, false);
        return new IssueTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IssueTypeHolder mHolder = (IssueTypeHolder) holder;

        // getItemCount and this method both read items directly, so any change to the list must be
        // followed by a notify call.
        IssueType issueTypeModel = items.get(position);

        mHolder.issueText.setText(issueTypeModel.name);
    }

    public class IssueTypeHolder extends RecyclerView.ViewHolder {
        public MaterialTextView issueText;

        public IssueTypeHolder(@NonNull View itemView) {
            super(itemView);

            issueText = itemView.findViewById(R.id.txt_rv_bottom_sheet_issue);
        }
    }
}
