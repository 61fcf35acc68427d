/*
 * Shows one row per BonusItem in a RecyclerView, with the service name and its terms and
 * conditions. Binding splits the terms into lines and rejoins them with a blank line between each.
 * It falls back to "-" when there are no terms.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.BonusItem;
import common.util.AppUtils;

public class BonusTermsAdapter extends RecyclerView.Adapter<BonusTermsAdapter.TermsViewHolder> {

    /**
     * Backing list, read by position on every bind and counted by getItemCount. The adapter keeps
     * the caller's list itself, so changes to it need a notify call before they show.
     */
    public ArrayList<BonusItem> items;

    public BonusTermsAdapter(Context context, ArrayList<BonusItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TermsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.target_bonus_terms_condition_recycler_adapter_layout, parent, false);
        return new TermsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TermsViewHolder holder, int position) {
        holder.serviceName.setText(items.get(position).serviceName);
        // A null termsCondition is treated as empty, so the split and the "-" fallback below
        // always work on a string.
        String terms = items.get(position).termsCondition != null ? items.get(position).termsCondition : "";
        String[] parts = terms.split("\\r?\\n");
        // A recycled holder still shows the previous item's terms
        holder.termsText.setText("");
        // Each line of the terms becomes its own paragraph
        for (int i = 0; i < parts.length; i++) {
            // The field is empty only until the first non-empty part is written, so that part gets
            // no leading separator. Blank leading parts, as from terms that start with a newline,
            // leave the field empty.
            if (holder.termsText.getText().toString().equalsIgnoreCase("")) {
                holder.termsText.setText(parts[i]);
            } else {
                // For example "Min 5 sales\r\nValid monthly" splits into two parts and ends as
                // "Min 5 sales", a blank line, then "Valid monthly".
                holder.termsText.setText(holder.termsText.getText().toString() + "\n\n" + parts[i]);
            }
        }
        // Terms that were null, empty, or the literal text "null" in any case end as "-". An empty
        // string splits into a single empty part, so the loop above leaves the field blank before
        // this replaces it.
        if (terms.equalsIgnoreCase("null") || terms.equalsIgnoreCase(null)
                || terms.equalsIgnoreCase("")) {
            holder.termsText.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TermsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView serviceName, termsText;

        public TermsViewHolder(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.tvTargetBonusTermsDialogServiceName);
            termsText = itemView.findViewById(R.id.tvTargetBonusTermsDialogTermsCondition);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
