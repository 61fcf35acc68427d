package app.ui;

/** Edit beside the profile's e-mail, as {@link MobileEditClickListener}. */
public final class EmailEditClickListener extends MobileEditClickListener {
    public EmailEditClickListener(PersonalDetailsFragment2 fragment) {
        super(PersonalDetailsFragment2.mEtEmail, PersonalDetailsFragment2.mBtEmailEdit, PersonalDetailsFragment2.mBtEmailSave);
    }
}
