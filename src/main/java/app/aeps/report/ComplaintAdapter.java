package app.aeps.report;

import android.content.Context;

import app.core.bbps.module.model.ComplaintType;

import java.util.List;

/** The issues of the chosen complaint type for the complaint form's issue picker. */
public class ComplaintAdapter extends IssueAdapter {
    public ComplaintAdapter(Context context, List<ComplaintType> issues) {
        super(context, issues);
    }
}
