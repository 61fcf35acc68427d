/*
 * Shows a list of PlanInfo entries in a RecyclerView, one plan_row_item row each.
 * onCreateViewHolder inflates a row and PlanViewHolder looks up its text views once.
 * onBindViewHolder then fills those cached views from the entry at the bound position.
 * getItemCount reads the shared plans list directly, so the adapter shows whatever the list holds
 * when RecyclerView asks.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PlanInfo;

import com.google.android.material.textview.MaterialTextView;

import common.base.app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and to resolve the label strings while binding.
     */
    public Context context;
    public ArrayList<PlanInfo> plans;

    public PlanAdapter(Context context, ArrayList<PlanInfo> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passes the parent so the row gets its layout params, but not attached, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.plan_row_item, viewGroup, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        PlanInfo info = plans.get(i);
        PlanViewHolder planViewHolder = (PlanViewHolder) viewHolder;

        // Recycled holders keep their old text, so an amount of zero or less must clear both
        // views. For example, 199.0 shows the rupee symbol and "199.0", while 0 leaves both blank.
        if (info.amount > 0) {
            AppUtils.setTextFromResource(context, R.string.Rupee_symbol, planViewHolder.rupeeText);
            planViewHolder.amountText.setText(Double.toString(info.amount));
        } else {
            planViewHolder.rupeeText.setText("");
            planViewHolder.amountText.setText("");
        }

        // The pattern is the validity label, then " %s", then the days suffix, and info.validity
        // fills the %s. For example, 28 lands between the label and the days text.
        planViewHolder.validityText.setText(String.format(context.getResources().getString(R.string.Validity_colon_space)
                + " %s" + context.getResources().getString(R.string.space_days), info.validity));

        // The format pattern comes from AppUtils.appendResourceString, given the Data label and a
        // " %s" placeholder, which info.data then fills.
        planViewHolder.dataText.setText(String.format(AppUtils.appendResourceString(context, R.string.Data_colon, new StringBuilder(), " %s"), info.data));

        planViewHolder.descriptionText.setText(info.description.trim());

    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView rupeeText;
        public MaterialTextView amountText;
        public MaterialTextView dataText;
        public MaterialTextView validityText;
        public MaterialTextView descriptionText;

        public PlanViewHolder(View view) {
            super(view);
            // The lookups below run once per holder, so binding never repeats findViewById.
            LinearLayout llBody = view.findViewById(R.id.ll_rv_bottom_sheet_plans_body);

            this.amountText = itemView.findViewById(R.id.txt_rv_bottom_sheet_plans_amount);
            this.dataText = itemView.findViewById(R.id.txt_rv_bottom_sheet_plans_desc_title);
            this.validityText = itemView.findViewById(R.id.txt_rv_bottom_sheet_plans_desc_title2);
            this.descriptionText = itemView.findViewById(R.id.txt_rv_bottom_sheet_plans_desc_subtitle);
            this.rupeeText = itemView.findViewById(R.id.txt_rv_bottom_sheet_plans_rupee);

        }

    }

}
