package app.feature.module.dmt.ui;

import java.util.ArrayList;

import app.feature.module.dmt.model.IssueItem;

/** The issues offered for the picked complaint type. */
public class IssueTypeAdapter {
    public final ArrayList<IssueItem> issues;

    public IssueTypeAdapter(ArrayList<IssueItem> issues) {
        this.issues = issues;
    }
}
