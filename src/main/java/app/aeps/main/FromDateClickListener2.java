package app.aeps.main;

/** Picks the report's from date; pickDate checks it against the other end of the range. */
public final class FromDateClickListener2 extends DatePickClick {
    final AepsReportFragment fragment;

    public FromDateClickListener2(AepsReportFragment fragment) {
        super(fragment.calendar);
        this.fragment = fragment;
    }

    @Override
    void onPicked() {
        fragment.pickDate(fragment.fromDateInput);
    }
}
