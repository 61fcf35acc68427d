package app.ui;

/** The deposit-mode field's end icon: as a tap on the field. */
public class TopUpModeEndIconListener extends TopUpModeClickListener {
    public TopUpModeEndIconListener(TopUpFragment fragment) {
        super(fragment);
    }
}
