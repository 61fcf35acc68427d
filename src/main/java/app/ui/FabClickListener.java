package app.ui;

/** The raise-complaint button of the linked-wallet complaints, as {@link RaiseComplaintClickListener}. */
public class FabClickListener extends RaiseComplaintClickListener {

    public FabClickListener(ScreenHost owner) {
        super(owner);
    }
}
