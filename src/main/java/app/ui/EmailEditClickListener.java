package app.ui;

/** Edit beside the profile's e-mail, as {@link MobileEditClickListener}. */
public final class EmailEditClickListener extends MobileEditClickListener {
    public EmailEditClickListener(ProfileDetailsFragment fragment) {
        super(ProfileDetailsFragment.mEtEmail, ProfileDetailsFragment.mBtEmailEdit, ProfileDetailsFragment.mBtEmailSave);
    }
}
