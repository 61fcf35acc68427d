package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class ShakeRetryRunnable extends PinErrorResetRunnable {

    public ShakeRetryRunnable(PinView.Holder owner) {
        super(owner);
    }
}
