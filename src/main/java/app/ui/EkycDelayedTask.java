package app.ui;

/** A tap on a row of the complaint list, as {@link ItemClickListener}. */
public class EkycDelayedTask extends ItemClickListener {

    public EkycDelayedTask(ScreenHost owner) {
        super(owner);
    }
}
