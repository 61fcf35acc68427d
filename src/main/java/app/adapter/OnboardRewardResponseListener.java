package app.adapter;

import android.widget.Toast;

import java.util.ArrayList;

import app.model.OnboardReward;
import app.util.ResponseParser;
import in.lorvitor.app.R;

/** Opens the onboarding reward dialog with the agent's goals (data) and the programme's terms (termsCondition). */
public class OnboardRewardResponseListener extends BannerResponseListener {
    public final DashboardBannerAdapter adapter;

    public OnboardRewardResponseListener(DashboardBannerAdapter adapter) {
        super(adapter.context);
        this.adapter = adapter;
    }

    @Override
    void onAnswer(String response) {
        ArrayList<OnboardReward> rewards = ResponseParser.parseOnboardReward(response);
        if (rewards.isEmpty()) {
            Toast.makeText(context, context.getText(R.string.no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        String terms = ResponseParser.text(response, "termsCondition");
        adapter.showOnboardRewardDialog(context, terms == null ? "" : terms, rewards);
    }
}
