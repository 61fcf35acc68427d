package app.feature.module.payment.listener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ResponseParser;
import app.feature.module.dmt.model.IssueItem;
import app.feature.module.dmt.ui.ComplaintTypeAdapter;
import app.util.ResponseCallback;
import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/**
 * Answer of complain-type-get: the complaint types (parent "0") to pick from, and under them their
 * issues. A type handed in by the caller is shown at once.
 */
public class ComplaintTypeResponseCallback implements ResponseCallback {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeResponseCallback(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        try {
            JSONArray list = new JSONObject(response).getJSONArray("data");
            ComplaintTypeAdapter adapter = new ComplaintTypeAdapter();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                String id = o.getString("complain_type_id"), parent = o.optString("parent_id", "0");
                if (parent.equals("0")) {
                    adapter.ids.add(id);
                    adapter.names.add(o.getString("name"));
                } else {
                    IssueItem issue = new IssueItem();
                    issue.id = id;
                    issue.name = o.getString("name");
                    issue.complaintType = issue.serviceType = parent;
                    screen.issues.add(issue);
                }
            }
            screen.complaintTypeAdapter = adapter;
            int index = adapter.ids.indexOf(RaiseComplaintScreen.complaintType);
            if (index >= 0) {
                RaiseComplaintScreen.selectedComplaintName = adapter.names.get(index);
                RaiseComplaintScreen.complaintTypeEdit.setText(adapter.names.get(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        screen.complaintTypeLayout.setError(error);
    }
}
