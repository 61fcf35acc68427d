package app.feature.module.dmt.listener;

import in.lorvitor.app.dmt.activity.RaiseComplaintScreen;

/** The issue's end icon opens the same picker as the field. */
public class IssueTypeIconClickListener extends IssueTypeClickListener {
    public IssueTypeIconClickListener(RaiseComplaintScreen screen) {
        super(screen);
    }
}
