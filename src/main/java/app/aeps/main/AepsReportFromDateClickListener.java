package app.aeps.main;

/** Picks the report's from date; pickDate checks it against the other end of the range. */
public final class AepsReportFromDateClickListener extends DatePickClick {
    final AepsReportFragment fragment;

    public AepsReportFromDateClickListener(AepsReportFragment fragment) {
        super(fragment.calendar);
        this.fragment = fragment;
    }

    @Override
    void onPicked() {
        fragment.pickDate(fragment.fromDateInput);
    }
}
