package app.adapter;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CommissionItem;
import app.model.CriteriaDetails;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.utils.AppController;

/**
 * Fills the upgrade rating dialog from {"data": {"benefitDetails", "termsCondition", "benefits": [...], "criteria":
 * [...]}}: the benefits of the gold and diamond plans and the agent's standing on each criterion.
 */
public class UpgradeRatingResponseListener implements ResponseCallback {
    public final DashboardBannerAdapter adapter;
    public final TextView benefitDetails;
    public final TextView terms;
    public final RecyclerView benefitsList;
    public final RecyclerView criteriaList;

    public UpgradeRatingResponseListener(DashboardBannerAdapter adapter, TextView benefitDetails, TextView terms,
                                         RecyclerView benefitsList, RecyclerView criteriaList) {
        this.adapter = adapter;
        this.benefitDetails = benefitDetails;
        this.terms = terms;
        this.benefitsList = benefitsList;
        this.criteriaList = criteriaList;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        benefitDetails.setText(ResponseParser.text(response, "benefitDetails"));
        terms.setText(ResponseParser.text(response, "termsCondition"));
        adapter.commissionItems.clear();
        adapter.commissionItems.addAll(ResponseParser.list(response, "benefits", CommissionItem.class));
        adapter.targetHelper = new UpgradeBenefitsAdapter(adapter.context, adapter.commissionItems);
        adapter.rewardHelper = new CriteriaDetailsAdapter(adapter.context, ResponseParser.list(response, "criteria", CriteriaDetails.class));
        benefitsList.setAdapter(adapter.targetHelper);
        criteriaList.setAdapter(adapter.rewardHelper);
    }

    @Override
    public void onError(String error) {
        Log.e(AppController.TAG, "onErrorResponse: " + error);
        if (error != null) Toast.makeText(adapter.context, error, Toast.LENGTH_SHORT).show();
    }
}
