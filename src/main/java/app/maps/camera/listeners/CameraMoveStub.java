package app.maps.camera.listeners;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ui.handlers.HideAddressListener;
import app.ui.handlers.HideSearchListener;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ChooseLocationScreen;

public abstract class CameraMoveStub extends c.h.a.c.h.l.b_2 implements c.h.a.c.j.f.q {

    public CameraMoveStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    public final boolean H1(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled. Other codes return false.
        if (code != 1) {
            return false;
        }
        // The move listener registered on the map
        ChooseLocationScreen.MapEventHandler.OnCameraMoveListenerImpl listener =
                (ChooseLocationScreen.MapEventHandler.OnCameraMoveListenerImpl) ((c.h.a.c.j.j_2) this).b;
        Log.e(listener.eventHandler.screen.logTag, "onCameraMove: ");
        ChooseLocationScreen screen = listener.eventHandler.screen;
        // Move events keep arriving during a drag. This flag lets the hide animations start only
        // once until the idle callback sets it back.
        if (screen.addressVisible) {
            // The flag is cleared before animating, so moves that arrive mid-animation skip this
            // block.
            screen.addressVisible = false;
            Log.e(screen.logTag, "animateHideAddressView: ");
            Animation awesome = AnimationUtils.loadAnimation(screen.context, R.anim.bottom_down);
            ViewGroup view = screen.findViewById(R.id.cvAddress);
            // Visibility is not changed here. The screen and view are passed to the listener
            // attached to each hide animation.
            Animation.AnimationListener l = new HideAddressListener(screen, view);
            awesome.setAnimationListener(l);
            view.startAnimation(awesome);

            screen = listener.eventHandler.screen;
            Log.e(screen.logTag, "animateHideAddressView: ");
            Animation topGoAwesome = AnimationUtils.loadAnimation(screen.context, R.anim.move_up);
            view = screen.findViewById(R.id.cvSearch);
            l = new HideSearchListener(screen, view);
            topGoAwesome.setAnimationListener(l);
            view.startAnimation(topGoAwesome);

        }
        reply.writeNoException();
        return true;
    }
}
