package app.aeps.main;

/** Picks the complaints' from date; validateDateField checks it against the other end of the range. */
public final class FromDateClickListener extends DatePickClick {
    final AepsSupportFragment fragment;

    public FromDateClickListener(AepsSupportFragment fragment) {
        super(fragment.calendar);
        this.fragment = fragment;
    }

    @Override
    void onPicked() {
        fragment.validateDateField(fragment.fromDate);
    }
}
