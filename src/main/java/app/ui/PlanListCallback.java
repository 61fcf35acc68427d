package app.ui;

import android.view.View;
import android.widget.Toast;

import app.model.PlanInfo;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The plans of the sheet's operator and circle: kept in the sheet (grouped by plan type) and shown a tab a type. */
public class PlanListCallback implements ResponseCallback {
    public final PlanBottomSheet sheet;

    public PlanListCallback(PlanBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        sheet.plans.clear();
        sheet.plans.addAll(ResponseParser.list(response, PlanInfo.class));
        sheet.shimmerLayout.setVisibility(View.GONE);
        PlanBottomSheet.setupTabs(sheet);
    }

    @Override
    public void onError(String error) {
        sheet.shimmerLayout.setVisibility(View.GONE);
        if (error != null) Toast.makeText(sheet.context, error, Toast.LENGTH_SHORT).show();
    }
}
