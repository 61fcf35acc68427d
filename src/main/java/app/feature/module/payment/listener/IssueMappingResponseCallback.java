package app.feature.module.payment.listener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ResponseParser;
import app.feature.module.dmt.model.IssueMapping;
import app.util.ResponseCallback;
import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Answer of issue-complain-mapping-get: which complaint types are about a service. */
public class IssueMappingResponseCallback implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public IssueMappingResponseCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        try {
            JSONArray mappings = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < mappings.length(); i++) {
                IssueMapping m = new IssueMapping();
                m.complaintType = mappings.getJSONObject(i).getString("complain_type_id");
                m.isService = mappings.getJSONObject(i).optBoolean("is_service");
                screen.issueMappings.add(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        screen.issueTypeLayout.setError(error);
    }
}
