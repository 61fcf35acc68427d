/*
 * Shows criteria rows in a RecyclerView, each with particulars, an achieved value, a gold value
 * and a diamond value. The holder finds the four text views once. onBindViewHolder then copies the
 * four string fields of the item at the position into them, with no checks or formatting.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.CriteriaDetails;
import common.util.UiHelper;

/**
 * Adapter for displaying Criteria Details
 */
public class CriteriaDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Row data, kept by reference; the row count is its size.
     */
    public ArrayList<CriteriaDetails> items;

    public CriteriaDetailsAdapter(Context context, ArrayList<CriteriaDetails> criteriaDetailsArrayList) {
        this.items = criteriaDetailsArrayList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CriteriaDetailsViewHolder criteriaDetailsViewHolder = (CriteriaDetailsViewHolder) holder;

        // Every field is set directly, so each bind overwrites all four views of a reused row.
        criteriaDetailsViewHolder.particularsText.setText(items.get(position).particulars);
        criteriaDetailsViewHolder.achievedText.setText(items.get(position).achieved);
        criteriaDetailsViewHolder.goldText.setText(items.get(position).gold);
        criteriaDetailsViewHolder.diamondText.setText(items.get(position).diamond);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View criteriaItemView = UiHelper.inflateLayout(parent, R.layout.criteria_details_recycler_adapter_layout,
                parent, false);
        return new CriteriaDetailsViewHolder(criteriaItemView);
    }

    /**
     * Holds the four text views of one row, found once in the constructor.
     */
    public class CriteriaDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView particularsText;
        public MaterialTextView achievedText;
        public MaterialTextView goldText;
        public MaterialTextView diamondText;

        public CriteriaDetailsViewHolder(View itemView) {
            super(itemView);

            particularsText = itemView.findViewById(R.id.tvUpgradeRatingPerticulars);
            achievedText = itemView.findViewById(R.id.tvUpgradeRatingAchieved);
            goldText = itemView.findViewById(R.id.tvUpgradeRatingGold);
            diamondText = itemView.findViewById(R.id.tvUpgradeRatingDiamond);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
