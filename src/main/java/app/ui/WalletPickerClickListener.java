package app.ui;

/** The wallet field of the e-wallet form: the gateway's wallets. */
public class WalletPickerClickListener extends ItemPickerClickListener {
    public WalletPickerClickListener(WalletPaymentFragment form) {
        super(form, () -> form.walletList, form.selectWalletRequestCode);
    }
}
