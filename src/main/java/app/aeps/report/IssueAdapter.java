package app.aeps.report;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.core.bbps.module.model.ComplaintType;

import java.util.List;

/** The names of complaint types (or issues) for a picker dialog of the complaint form. */
public class IssueAdapter extends ArrayAdapter<ComplaintType> {
    public IssueAdapter(Context context, List<ComplaintType> types) {
        super(context, android.R.layout.simple_list_item_1, types);
    }
}
