package core.app.shared.aeps.listener;

import core.app.shared.aeps.model.ComplaintType;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The complaint types; the type the form was opened for is filled in. */
public final class ComplaintTypeResponseListener extends ActionDataListener {

    public ComplaintTypeResponseListener(RaiseComplaintActivity activity) {
        super(activity);
    }

    @Override
    void read(JSONArray types) throws JSONException {
        activity.complaintTypes.clear();
        for (int i = 0; i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            ComplaintType type = new ComplaintType(t.getString("complain_type_id"), t.getString("parent_id"),
                    t.getString("name"));
            activity.complaintTypes.add(type);
            if (type.id.equals(RaiseComplaintActivity.complaintType)) {
                RaiseComplaintActivity.selectedTypeId = type.id;
                RaiseComplaintActivity.complaintTypeEdit.setText(type.name);
            }
        }
    }
}
