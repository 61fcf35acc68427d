package app.aeps.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ComplaintItem;
import app.util.ItemClickSupport;

/** A tapped complaint opens its details: issue, transaction, comments, status and resolution. */
public final class ScrollStateListener implements ItemClickSupport.OnItemClickListener {
    final AepsSupportFragment fragment;

    public ScrollStateListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        ComplaintItem c = (ComplaintItem) fragment.complaints.get(position);
        new AlertDialog.Builder(view.getContext()).setTitle(c.complaintId)
                .setMessage(c.issueType + "\n" + c.transactionId + "\n" + c.comments + "\n" + c.status + "\n" + c.resolution)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
