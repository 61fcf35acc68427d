package common;

import android.view.View;
import in.lorvitor.app.ui.PinView;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class Helpers extends app.util.AppUtils {

    /** Colours the PIN boxes' lines (red on a wrong PIN) and returns the view to post the reset on. */
    public static View highlightView(PinView pinView, int color) {
        pinView.setLineColor(color);
        return pinView;
    }
}
