/*
 * Shows a list of IssueType entries in a RecyclerView, one row per entry, each row inflated from a
 * shared layout and showing only the entry's name.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.main.core.model.IssueType;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class IssueTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<IssueType> items;

    public IssueTypeAdapter(Context context, ArrayList<IssueType> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed so the
        // row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_help_support_issue_type_list, parent, false);
        return new IssueTypeAdapter.IssueTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates IssueTypeViewHolder.
        IssueTypeAdapter.IssueTypeViewHolder issueViewHolder = (IssueTypeAdapter.IssueTypeViewHolder) holder;
        IssueType item = items.get(position);
        issueViewHolder.issueText.setText(item.name);
    }

    @Override
    public int getItemCount() {
        // The caller's list object is kept, not copied, so its current size is reported.
        return items.size();
    }

    public class IssueTypeViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView issueText;

        public IssueTypeViewHolder(View itemView) {
            super(itemView);
            // The text view is found once per holder and reused on every rebind.
            issueText = itemView.findViewById(R.id.txt_rv_bottom_sheet_issue);
        }
    }
}
