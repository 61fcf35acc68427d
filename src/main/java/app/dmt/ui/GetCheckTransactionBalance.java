package app.dmt.ui;

import org.json.JSONObject;

import app.dmt.data.ResponseParser;
import app.dmt.model.Sender;
import app.util.ResponseCallback;

/** Answer of sender-balance on a receipt: keeps the sender for "send more". */
public class GetCheckTransactionBalance implements ResponseCallback {
    public final ReceiptFragment fragment;

    public GetCheckTransactionBalance(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            Sender sender = new Sender();
            sender.mobileNumber = data.optString("mobile");
            sender.firstName = data.optString("first_name");
            sender.lastName = data.optString("last_name");
            sender.address = data.optString("address");
            fragment.extraData = sender;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
    }
}
