package app.ui;

/** The from-date field of the withdrawal report, as {@link FromDateClickListener}. */
public class WalletWithdrawReportFromDateClickListener extends FromDateClickListener {

    public WalletWithdrawReportFromDateClickListener(ScreenHost owner) {
        super(owner);
    }
}
