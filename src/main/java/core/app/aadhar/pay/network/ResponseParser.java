package core.app.aadhar.pay.network;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.aeps.sdk.core.util.JsonParser;
import core.app.aadhar.pay.model.AepsTransaction;

/** The server-answer reader under the name the Aadhaar Pay fingerprint screen imports; see app.util.ResponseParser. */
public class ResponseParser extends app.util.ResponseParser {

    protected ResponseParser() {
    }

    /** The payment in action_data of an initiate answer; null when there is none. */
    public static AepsTransaction parseTransaction(String body) throws JSONException {
        JSONObject payment = new JSONObject(JsonParser.getData(body)).optJSONObject("action_data");
        return payment == null ? null : new Gson().fromJson(payment.toString(), AepsTransaction.class);
    }
}
