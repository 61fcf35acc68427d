package app.landelix.complaint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.app.shared.aeps.model.ComplaintType;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** The complaint types (issues are the types under a service); the type the form was opened for is filled in. */
public final class ComplaintTypesResponseListener extends ActionDataListener {

    public ComplaintTypesResponseListener(RaiseComplaintActivity activity) {
        super(activity);
    }

    @Override
    void read(JSONArray types) throws JSONException {
        activity.complaintTypes.clear();
        for (int i = 0; i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            ComplaintType type = new ComplaintType(t.getString("complain_type_id"), t.getString("parent_id"), t.getString("name"));
            activity.complaintTypes.add(type);
            if (type.id.equals(RaiseComplaintActivity.complaintType)) RaiseComplaintActivity.complaintTypeEdit.setText(type.name);
        }
    }
}
