package app.ui.complaint;

import org.json.JSONArray;
import org.json.JSONObject;

import app.aeps.report.IssueAdapter;
import app.core.bbps.module.model.ComplaintType;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

import java.util.ArrayList;

/**
 * Answer of complain-type-get: the complaint types and services (parent "0") to pick from, and the
 * issues under them. The type the form was opened for is shown at once, with the transaction.
 */
public class ComplaintTypeCallback implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getMessage(response));
            return;
        }
        try {
            JSONArray rows = new JSONObject(response).getJSONArray("data");
            ArrayList<ComplaintType> types = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                ComplaintType type = new ComplaintType();
                type.id = rows.getJSONObject(i).getString("complain_type_id");
                type.name = rows.getJSONObject(i).getString("name");
                type.serviceType = rows.getJSONObject(i).optString("parent_id", "0");
                screen.complaintTypes.add(type);
                if (type.serviceType.equals("0")) types.add(type);
                if (type.serviceType.equals("0") && type.id.equals(RaiseComplaintScreen.complaintType)) {
                    RaiseComplaintScreen.complaintTypeEdit.setText(type.name);
                }
            }
            screen.complaintTypeAdapter = new IssueAdapter(screen, types);
            if (screen.transactionId != null) screen.transactionIdEdit.setText(screen.transactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        screen.complaintTypeLayout.setError(message);
    }
}
