/*
 * Handles the reply to a saving-account request. On success it shows a message taken from the
 * nested JSON and opens SavingAccountDashboard, passing the session values and user data. A failed
 * reply shows the parsed error. A null body, or any exception, shows the generic something_wrong
 * toast. onError shows the raw error text.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import com.google.gson.Gson;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.SavingAccountDashboard;
import in.lorvitor.app.activity.SavingAccountSliderActivity;

import org.json.JSONObject;

public class SavingAccountResponseCallback implements ResponseCallback {
    public final SavingAccountSliderActivity activity;

    public SavingAccountResponseCallback(SavingAccountSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseBody) {
        if (responseBody != null) {
            try {
                Log.e("onSuccessResponse: ", responseBody);
                if (ResponseParser.isSuccess(responseBody)) {
                    String dataJson = responseBody.trim();
                    // message stays null unless the whole path matches. For example,
                    // {"service_response_code":200,"service_response_data":{"action_data":"Done"}}
                    // gives "Done", while a code other than 200 or a missing key leaves it null.
                    String message = null;
                    if (dataJson != null) {
                        try {
                            JSONObject outerImp = new JSONObject(dataJson);
                            // This one variable holds each JSON key in turn:
                            // service_response_code, then service_response_data, then action_data.
                            String errorCode = "service_response_code";
                            String answer;
                            if (outerImp.has(errorCode) && !outerImp.isNull(errorCode) && outerImp.getInt(errorCode) == 200) {
                                errorCode = "service_response_data";
                                if (outerImp.has(errorCode) && !outerImp.isNull(errorCode)) {
                                    JSONObject jsonObjectInside = outerImp.getJSONObject(errorCode);
                                    errorCode = "action_data";
                                    if (jsonObjectInside.has(errorCode)) {
                                        answer = jsonObjectInside.getString(errorCode);
                                        message = answer;
                                    }
                                }
                            }
                        } catch (Exception parseError) {
                            // A failure to extract the message is only printed. The toast and the
                            // navigation below still run whenever ResponseParser reports success.
                            parseError.printStackTrace();
                        }
                    }

                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    Gson gson = new Gson();
                    Intent registration = new Intent(activity, SavingAccountDashboard.class);
                    Bundle bundle = new Bundle();
                    // The dashboard gets the token, the encrypted credentials and the user data
                    // under these three keys. The user data is serialized to a JSON string with
                    // Gson.
                    bundle.putString("Token", activity.token);
                    bundle.putString("x-data-enc-cred", activity.encCred);
                    bundle.putString("UserData", gson.toJson(activity.userData));
                    registration.putExtras(bundle);
                    activity.startActivity(registration);
                } else {
                    String errorMessage = ResponseParser.getErrorMessage(responseBody);
                    // If no error message can be parsed, nothing is shown.
                    if (errorMessage != null) {
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // This catches any exception from the parser, Gson or startActivity, and shows the
                // generic message instead.
                e.printStackTrace();
                Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // The error text is shown exactly as ResponseCallback delivers it.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
