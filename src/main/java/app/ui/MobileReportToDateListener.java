package app.ui;

/** The micro-ATM report's to-date picker, as {@link ToDateClickListener}. */
public class MobileReportToDateListener extends ToDateClickListener {

    public MobileReportToDateListener(ScreenHost owner) {
        super(owner);
    }
}
