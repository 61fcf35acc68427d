package app.landelix.complaint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.aeps.sdk.core.util.JsonParser;
import app.aeps.util.DateUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.landelix.R;
import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** An answer of the Aadhaar Pay complaint form's lists: its action_data goes to read; a failure is shown with why. */
abstract class ActionDataListener implements ResponseCallback {
    public final RaiseComplaintActivity activity;

    ActionDataListener(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    abstract void read(JSONArray items) throws JSONException;

    @Override
    public void onSuccess(String response) {
        try {
            if (!JsonParser.isSuccess(response)) {
                onError(JsonParser.getErrorMessage(response));
                return;
            }
            read(new JSONObject(JsonParser.getData(response)).getJSONArray("action_data"));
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
