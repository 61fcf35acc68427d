package app.landelix.complaint;

import org.json.JSONArray;
import org.json.JSONObject;

import app.aeps.sdk.core.util.JsonParser;
import app.aeps.util.DateUtils;
import app.util.ResponseCallback;
import core.app.shared.aeps.model.ComplaintType;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** The complaint types (issues are the types under a service); the type the form was opened for is filled in. */
public final class ComplaintTypesResponseListener implements ResponseCallback {
    public final RaiseComplaintActivity activity;

    public ComplaintTypesResponseListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!JsonParser.isSuccess(response)) {
                onError(JsonParser.getErrorMessage(response));
                return;
            }
            JSONArray types = new JSONObject(JsonParser.getData(response)).getJSONArray("action_data");
            activity.complaintTypes.clear();
            for (int i = 0; i < types.length(); i++) {
                JSONObject t = types.getJSONObject(i);
                ComplaintType type = new ComplaintType(t.getString("complain_type_id"), t.getString("parent_id"), t.getString("name"));
                activity.complaintTypes.add(type);
                if (type.id.equals(RaiseComplaintActivity.complaintType)) RaiseComplaintActivity.complaintTypeEdit.setText(type.name);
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
