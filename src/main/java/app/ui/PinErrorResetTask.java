package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a PIN that was too short, as {@link PinErrorResetRunnable}. */
public class PinErrorResetTask extends PinErrorResetRunnable {
    public PinErrorResetTask(PinView.Holder owner) {
        super(owner);
    }
}
