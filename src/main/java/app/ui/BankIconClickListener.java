package app.ui;

/** The bank field's end icon: as a tap on the field. */
public class BankIconClickListener extends BankFieldClickListener {
    public BankIconClickListener(BankAccountFragment form) {
        super(form);
    }
}
