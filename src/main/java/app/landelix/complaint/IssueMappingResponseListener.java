package app.landelix.complaint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.app.shared.aeps.model.IssueMapping;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Which complaint types take issues, and whether each is a service. */
public final class IssueMappingResponseListener extends ActionDataListener {

    public IssueMappingResponseListener(RaiseComplaintActivity activity) {
        super(activity);
    }

    @Override
    void read(JSONArray mappings) throws JSONException {
        activity.issueMappings.clear();
        for (int i = 0; i < mappings.length(); i++) {
            JSONObject m = mappings.getJSONObject(i);
            activity.issueMappings.add(new IssueMapping(m.getString("complain_type_id"), m.getBoolean("is_service")));
        }
    }
}
