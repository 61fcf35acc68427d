package core.app.shared.aeps.complaint;

import android.content.Context;
import android.widget.ArrayAdapter;

import core.app.shared.aeps.model.ComplaintType;

import java.util.List;

/** The choices of the complaint form's ComplaintType picker. */
public class ComplaintTypeAdapter extends ArrayAdapter<ComplaintType> {
    public ComplaintTypeAdapter(Context context, List<ComplaintType> types) {
        super(context, android.R.layout.simple_list_item_1, types);
    }
}
