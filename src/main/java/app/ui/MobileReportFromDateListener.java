package app.ui;

/** The micro-ATM report's from-date picker, as {@link FromDateClickListener}. */
public class MobileReportFromDateListener extends FromDateClickListener {

    public MobileReportFromDateListener(ScreenHost owner) {
        super(owner);
    }
}
