package app.adapter;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import app.model.OnboardReward;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.utils.AppController;

/** Opens the onboarding reward dialog with the agent's goals (data) and the programme's terms (termsCondition). */
public class OnboardRewardResponseListener implements ResponseCallback {
    public final DashboardBannerAdapter adapter;

    public OnboardRewardResponseListener(DashboardBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        ArrayList<OnboardReward> rewards = ResponseParser.parseOnboardReward(response);
        if (rewards.isEmpty()) {
            Toast.makeText(adapter.context, adapter.context.getText(R.string.no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        String terms = ResponseParser.text(response, "termsCondition");
        adapter.showOnboardRewardDialog(adapter.context, terms == null ? "" : terms, rewards);
    }

    @Override
    public void onError(String error) {
        Log.e(AppController.TAG, "onErrorResponse: " + error);
        if (error != null) Toast.makeText(adapter.context, error, Toast.LENGTH_SHORT).show();
    }
}
