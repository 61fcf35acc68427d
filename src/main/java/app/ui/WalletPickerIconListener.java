package app.ui;

/** The wallet field's end icon: as a tap on the field. */
public class WalletPickerIconListener extends WalletPickerClickListener {
    public WalletPickerIconListener(WalletPaymentFragment form) {
        super(form);
    }
}
