package app.ui;

/** The net-banking bank field's end icon: as a tap on the field. */
public class BankPickerOpenListener extends BankPickerClickListener {
    public BankPickerOpenListener(WalletNetBankingFragment form) {
        super(form);
    }
}
