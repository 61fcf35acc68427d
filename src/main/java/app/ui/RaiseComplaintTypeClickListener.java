package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.model.ComplaintType2;
import app.util.ItemClickSupport;

import in.lorvitor.app.activity.RaiseComplaintScreen;

/** A complaint type tapped in RaiseComplaintScreen's sheet: it becomes the form's type, and its issue is picked anew. */
public final class RaiseComplaintTypeClickListener implements ItemClickSupport.OnItemClickListener {
    public final ComplaintTypeSheet sheet;

    public RaiseComplaintTypeClickListener(ComplaintTypeSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        ComplaintType2 type = sheet.complaintTypes.get(position);
        RaiseComplaintScreen.defaultId = type.typeName;
        RaiseComplaintScreen.isService = type.isService;
        RaiseComplaintScreen.complaintTypeSpinner.setText(type.name);
        RaiseComplaintScreen.issueTypeSpinner.setText("");
        sheet.dismiss();
    }
}
