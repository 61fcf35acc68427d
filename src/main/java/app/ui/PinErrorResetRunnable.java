package app.ui;

import in.lorvitor.app.ui.PinView;

/**
 * Posted a moment after a wrong PIN or OTP was shaken and its line turned red: puts the PinView
 * back to its normal line colour and clears it for the next try.
 */
public class PinErrorResetRunnable implements Runnable {

    public final PinView.Holder owner;

    public PinErrorResetRunnable(PinView.Holder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getPinView().reset();
    }
}
