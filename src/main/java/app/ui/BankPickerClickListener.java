package app.ui;

/** The bank field of the net-banking form: the gateway's banks. */
public class BankPickerClickListener extends ItemPickerClickListener {
    public BankPickerClickListener(WalletNetBankingFragment form) {
        super(form, () -> form.bankList, form.BANK_PICKER_REQUEST_CODE);
    }
}
