package app.ui;

/** The to-date field of the linked-wallet complaints, as {@link ToDateClickListener}. */
public class WalletTopupSupportToDateClickListener extends ToDateClickListener {

    public WalletTopupSupportToDateClickListener(ScreenHost owner) {
        super(owner);
    }
}
