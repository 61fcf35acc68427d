/*
 * Shows each CommissionItem as a row of three texts: its header, its gold-plan value and its
 * diamond-plan value. The rows are display only and nothing in them responds to clicks.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model.CommissionItem;

import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class UpgradeBenefitsAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list by reference, so changes to it show up only after a RecyclerView
     * notify call.
     */
    public ArrayList<CommissionItem> items;

    public UpgradeBenefitsAdapter(Context context, ArrayList<CommissionItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = AppUtils.inflate(parent, R.layout.upgrade_rating_benefits_recycler_adapter_layout, parent, false);

        return new UpgradeBenefitsAdapter.BenefitsViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BenefitsViewHolder benefitsViewHolder = (BenefitsViewHolder) holder;

        // The fields are set as they are, with no empty or "null" handling. A null value shows as
        // empty text.
        benefitsViewHolder.headerText.setText(items.get(position).header);
        benefitsViewHolder.goldPlanText.setText(items.get(position).goldPlan);
        benefitsViewHolder.diamondPlanText.setText(items.get(position).diamondPlan);
    }

    public class BenefitsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView headerText, goldPlanText,diamondPlanText;

        public BenefitsViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tvUpgradeRatingBenefitsHeader);
            goldPlanText = itemView.findViewById(R.id.tvUpgradeRatingBenefitsGoldPlan);
            diamondPlanText = itemView.findViewById(R.id.tvUpgradeRatingBenefitsDiamondPlan);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
