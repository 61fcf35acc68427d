package app.ui;

/** The date field's end icon: as a tap on the field. */
public class TopUpDateEndIconListener extends TopUpDateClickListener {
    public TopUpDateEndIconListener(TopUpFragment fragment) {
        super(fragment);
    }
}
