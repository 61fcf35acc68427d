package app.ui.complaint;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.bbps.module.model.IssueMapping;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** Answer of issue-complain-mapping-get: which complaint types are services. */
public class IssueMappingCallback implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public IssueMappingCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        try {
            JSONArray rows = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                IssueMapping mapping = new IssueMapping();
                mapping.complaintType = rows.getJSONObject(i).getString("complain_type_id");
                mapping.isService = rows.getJSONObject(i).optBoolean("is_service");
                screen.issueMappings.add(mapping);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        screen.issueTypeLayout.setError(message);
    }
}
