package app.aeps.main;

/** Picks the complaints' to date; validateDateField checks it against the other end of the range. */
public final class ToDateClickListener extends DatePickClick {
    final AepsSupportFragment fragment;

    public ToDateClickListener(AepsSupportFragment fragment) {
        super(fragment.calendar);
        this.fragment = fragment;
    }

    @Override
    void onPicked() {
        fragment.validateDateField(fragment.toDate);
    }
}
