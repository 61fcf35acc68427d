package app.common;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import in.lorvitor.app.ui.PinView;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class CommonUtils extends app.util.AppUtils {

    /** Colours the PIN boxes' lines (red on a wrong PIN) and returns the view to post the reset on. */
    public static View getColoredHandler(PinView pinView, int color) {
        pinView.setLineColor(color);
        return pinView;
    }

    public static View tintView(PinView v, int c) { return getColoredHandler(v, c); }

    /** Colours the PIN boxes' lines and gives a main-thread Handler to post the reset on. */
    public static Handler setColorAndGetHandler(PinView pinView, int color) {
        pinView.setLineColor(color);
        return new Handler(Looper.getMainLooper());
    }
}
