package app.ui;

/** The end icon of the Micro FD form's bank field: the same bank list as a tap on the field ({@link BankFieldClickListener2}). */
public class BankSelectIconClickListener extends BankFieldClickListener2 {

    public BankSelectIconClickListener(SubmitFormFragment fragment) {
        super(fragment);
    }
}
