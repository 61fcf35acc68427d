package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class ErrorShakeRunnable extends PinErrorResetRunnable {

    public ErrorShakeRunnable(PinView.Holder owner) {
        super(owner);
    }
}
