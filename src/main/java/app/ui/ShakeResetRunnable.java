package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class ShakeResetRunnable extends PinErrorResetRunnable {

    public ShakeResetRunnable(PinView.Holder owner) {
        super(owner);
    }
}
