package core.app.shared.aeps.listener;

import app.aeps.sdk.core.util.JsonParser;
import app.util.ResponseCallback;

import core.app.shared.aeps.util.DateUtils;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** An answer of the complaint form's lists: its action_data goes to read; a failure is shown with why. */
abstract class ActionDataListener implements ResponseCallback {
    final RaiseComplaintActivity activity;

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
        DateUtils.showMessage(activity, activity.getString(R.string.Error_Occurred), message, "error");
    }
}
