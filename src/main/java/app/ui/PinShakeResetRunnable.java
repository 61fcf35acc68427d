package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class PinShakeResetRunnable extends PinErrorResetRunnable {

    public PinShakeResetRunnable(PinView.Holder owner) {
        super(owner);
    }
}
