package app.feature.module.payment.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.feature.module.dmt.model.IssueItem;
import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Picks the issue among those of the chosen complaint type. */
public class IssueTypeClickListener implements View.OnClickListener {
    public final RaiseComplaintScreen screen;

    public IssueTypeClickListener(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<IssueItem> issues = screen.getFilteredIssues();
        String[] names = new String[issues.size()];
        for (int i = 0; i < names.length; i++) names[i] = issues.get(i).name;
        new AlertDialog.Builder(screen).setItems(names, (dialog, which) -> {
            RaiseComplaintScreen.selectedIssue = issues.get(which).name;
            RaiseComplaintScreen.selectedIssueId = issues.get(which).id;
            RaiseComplaintScreen.issueTypeEdit.setText(issues.get(which).name);
        }).show();
    }
}
