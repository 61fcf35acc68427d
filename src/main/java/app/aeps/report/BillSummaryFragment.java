package app.aeps.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A tab of a fetched bill (the billing details here; CategoryFragment and PaymentFragment the
 * consumer and payment details): a row for each value it was given, titled by its key.
 */
public class BillSummaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(32, 32, 32, 32);
        Bundle values = getArguments() == null ? new Bundle() : getArguments();
        for (String key : values.keySet()) addRow(rows, key.replaceAll("([a-z])([A-Z])", "$1 $2"), values.getString(key));
        return rows;
    }

    /** A "title: value" row at the end of rows. */
    static void addRow(ViewGroup rows, String title, String value) {
        TextView row = new TextView(rows.getContext());
        row.setText(title + ": " + (value == null ? "" : value));
        row.setPadding(0, 8, 0, 8);
        rows.addView(row);
    }
}
