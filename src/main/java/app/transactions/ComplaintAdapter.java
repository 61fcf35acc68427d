package app.transactions;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

/** Rows of the complaint list; each item is a complaint as the server sent it. */
public class ComplaintAdapter extends RowAdapter {
    public final ArrayList<Object> items;

    public ComplaintAdapter(Context context, ArrayList<Object> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected String text(int position) {
        JSONObject c = (JSONObject) items.get(position);
        return c.optString("complain_id") + "  " + c.optString("status_name") + "\n" + c.optString("complain_type_name")
                + " / " + c.optString("issue_name") + "\n" + c.optString("transaction_id") + "  " + c.optString("comments");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
