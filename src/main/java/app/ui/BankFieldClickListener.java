package app.ui;

/** The bank field of the add-bank form: the banks to choose from. */
public class BankFieldClickListener extends ItemPickerClickListener {
    public BankFieldClickListener(BankAccountFragment form) {
        super(form, () -> form.banks, form.requestCode);
    }
}
