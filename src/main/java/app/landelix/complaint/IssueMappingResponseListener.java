package app.landelix.complaint;

import org.json.JSONArray;
import org.json.JSONObject;

import app.aeps.sdk.core.util.JsonParser;
import app.aeps.util.DateUtils;
import app.util.ResponseCallback;
import core.app.shared.aeps.model.IssueMapping;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Which complaint types take issues, and whether each is a service. */
public final class IssueMappingResponseListener implements ResponseCallback {
    public final RaiseComplaintActivity activity;

    public IssueMappingResponseListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!JsonParser.isSuccess(response)) {
                onError(JsonParser.getErrorMessage(response));
                return;
            }
            JSONArray mappings = new JSONObject(JsonParser.getData(response)).getJSONArray("action_data");
            activity.issueMappings.clear();
            for (int i = 0; i < mappings.length(); i++) {
                JSONObject m = mappings.getJSONObject(i);
                activity.issueMappings.add(new IssueMapping(m.getString("complain_type_id"), m.getBoolean("is_service")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(activity.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String message) {
        DateUtils.showAlert(activity, activity.getString(R.string.Error_Occurred), message, "error");
    }
}
