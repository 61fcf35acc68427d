package app.dmt.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.util.ItemClickSupport;

import in.lorvitor.app.dmt.R;

/** A tapped complaint shows its details. */
public class ComplaintItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final ComplaintReportFragment fragment;

    public ComplaintItemClickListener(ComplaintReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        JSONObject c = (JSONObject) fragment.items.get(position);
        new AlertDialog.Builder(view.getContext())
                .setTitle(c.optString("complain_id") + "  " + c.optString("status_name"))
                .setMessage(c.optString("complain_type_name") + "\n" + c.optString("issue_name") + "\n"
                        + c.optString("transaction_id") + "\n" + c.optString("comments") + "\n" + c.optString("inserted_on"))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
