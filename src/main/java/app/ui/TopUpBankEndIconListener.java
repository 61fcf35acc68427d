package app.ui;

/** The bank field's end icon: as a tap on the field. */
public class TopUpBankEndIconListener extends TopUpBankClickListener {
    public TopUpBankEndIconListener(TopUpFragment fragment) {
        super(fragment);
    }
}
