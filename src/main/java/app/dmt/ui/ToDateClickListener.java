package app.dmt.ui;

import android.view.View;

/** Opens a date picker for the "to" date of the report or the complaint list. */
public class ToDateClickListener implements View.OnClickListener {
    public DmtReportFragment report;
    public ComplaintReportFragment complaints;

    public ToDateClickListener(DmtReportFragment fragment) {
        this.report = fragment;
    }

    public ToDateClickListener(ComplaintReportFragment fragment) {
        this.complaints = fragment;
    }

    @Override
    public void onClick(View v) {
        if (report != null) FromDateClickListener.pick(v, report.calendar, report.toDateInput, report::validateAndSetDate);
        else FromDateClickListener.pick(v, complaints.calendar, complaints.toDateField, complaints::validateAndSetDate);
    }
}
