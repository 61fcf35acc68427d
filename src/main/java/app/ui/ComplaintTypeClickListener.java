package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.model.ComplaintType2;
import app.util.ItemClickSupport;

import in.lorvitor.app.activity.AddComplaintActivity;

/** A complaint type tapped in the complaint form's sheet: it becomes the form's type, and its issue is picked anew. */
public final class ComplaintTypeClickListener implements ItemClickSupport.OnItemClickListener {
    public final ComplaintTypeBottomSheet sheet;

    public ComplaintTypeClickListener(ComplaintTypeBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        ComplaintType2 type = sheet.complaintTypes.get(position);
        AddComplaintActivity.complaintType = type.typeName;
        AddComplaintActivity.isService = type.isService;
        AddComplaintActivity.complaintTypeInput.setText(type.name);
        AddComplaintActivity.issueTypeInput.setText("");
        sheet.dismiss();
    }
}
