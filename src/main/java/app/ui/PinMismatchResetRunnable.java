package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a PIN the server rejected, as {@link PinErrorResetRunnable}. */
public class PinMismatchResetRunnable extends PinErrorResetRunnable {
    public PinMismatchResetRunnable(PinView.Holder owner) {
        super(owner);
    }
}
