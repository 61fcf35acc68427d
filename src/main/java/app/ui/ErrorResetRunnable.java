package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class ErrorResetRunnable extends PinErrorResetRunnable {

    public ErrorResetRunnable(PinView.Holder owner) {
        super(owner);
    }
}
