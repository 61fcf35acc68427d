package app.aeps.main;

/** Picks the report's to date; pickDate checks it against the other end of the range. */
public final class AepsReportToDateClickListener extends DatePickClick {
    final AepsReportFragment fragment;

    public AepsReportToDateClickListener(AepsReportFragment fragment) {
        super(fragment.calendar);
        this.fragment = fragment;
    }

    @Override
    void onPicked() {
        fragment.pickDate(fragment.toDateInput);
    }
}
