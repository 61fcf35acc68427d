package app.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CommissionItem;
import app.model.CriteriaDetails;
import app.util.ResponseParser;

/**
 * Fills the upgrade rating dialog from {"data": {"benefitDetails", "termsCondition", "benefits": [...], "criteria":
 * [...]}}: the benefits of the gold and diamond plans and the agent's standing on each criterion.
 */
public class UpgradeRatingResponseListener extends BannerResponseListener {
    public final DashboardBannerAdapter adapter;
    public final TextView benefitDetails;
    public final TextView terms;
    public final RecyclerView benefitsList;
    public final RecyclerView criteriaList;

    public UpgradeRatingResponseListener(DashboardBannerAdapter adapter, TextView benefitDetails, TextView terms,
                                         RecyclerView benefitsList, RecyclerView criteriaList) {
        super(adapter.context);
        this.adapter = adapter;
        this.benefitDetails = benefitDetails;
        this.terms = terms;
        this.benefitsList = benefitsList;
        this.criteriaList = criteriaList;
    }

    @Override
    void onAnswer(String response) {
        benefitDetails.setText(ResponseParser.text(response, "benefitDetails"));
        terms.setText(ResponseParser.text(response, "termsCondition"));
        adapter.commissionItems.clear();
        adapter.commissionItems.addAll(ResponseParser.list(response, "benefits", CommissionItem.class));
        adapter.targetHelper = new UpgradeBenefitsAdapter(adapter.context, adapter.commissionItems);
        adapter.rewardHelper = new CriteriaDetailsAdapter(adapter.context, ResponseParser.list(response, "criteria", CriteriaDetails.class));
        benefitsList.setAdapter(adapter.targetHelper);
        criteriaList.setAdapter(adapter.rewardHelper);
    }
}
