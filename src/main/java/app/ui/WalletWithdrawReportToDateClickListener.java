package app.ui;

/** The to-date field of the withdrawal report, as {@link ToDateClickListener}. */
public class WalletWithdrawReportToDateClickListener extends ToDateClickListener {

    public WalletWithdrawReportToDateClickListener(ScreenHost owner) {
        super(owner);
    }
}
