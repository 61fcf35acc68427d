package app.ui;

/** The from-date field of the linked-wallet complaints, as {@link FromDateClickListener}. */
public class WalletTopupSupportFromDateClickListener extends FromDateClickListener {

    public WalletTopupSupportFromDateClickListener(ScreenHost owner) {
        super(owner);
    }
}
