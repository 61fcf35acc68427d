package app.ui;

/** The delayed first load of the OTT subscription report, as {@link InitialLoadRunnable}. */
public class DelayedStartRunnable extends InitialLoadRunnable {
    public DelayedStartRunnable(OttSubscriptionReportFragment owner) {
        super(owner);
    }
}
