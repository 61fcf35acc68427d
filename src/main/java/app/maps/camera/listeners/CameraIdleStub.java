package app.maps.camera.listeners;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.model.CameraPosition;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ChooseLocationScreen;

public abstract class CameraIdleStub extends c.h.a.c.h.l.b_2 implements c.h.a.c.j.f.o {

    public CameraIdleStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    @Override
    public final boolean H1(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled. Any other code returns false and leaves the reply
        // untouched.
        if (code != 1) {
            return false;
        }
        // The idle listener registered on the map
        ChooseLocationScreen.MapEventHandler.OnCameraIdleListenerImpl listener =
                (ChooseLocationScreen.MapEventHandler.OnCameraIdleListenerImpl) ((c.h.a.c.j.k_2) this).b;

        Log.e(listener.eventHandler.screen.logTag, "onCameraIdle: ");
        ChooseLocationScreen screen = listener.eventHandler.screen;
        Log.e(screen.logTag, "animateShowAddressView: ");
        Animation awesome = AnimationUtils.loadAnimation(screen.context, R.anim.bottom_up);
        ViewGroup view = screen.findViewById(R.id.cvAddress);
        view.startAnimation(awesome);
        // Visibility is set after the slide-in starts, so the card shows for the whole animation.
        view.setVisibility(View.VISIBLE);

        screen = listener.eventHandler.screen;
        Log.e(screen.logTag, "animateShowAddressView: ");
        Animation topComeAwesome = AnimationUtils.loadAnimation(screen.context, R.anim.move_down);
        view = screen.findViewById(R.id.cvSearch);
        view.startAnimation(topComeAwesome);
        view.setVisibility(View.VISIBLE);
        screen = listener.eventHandler.screen;
        // Setting this flag re-arms CameraMoveStub, which hides both cards only while
        // addressVisible is true.
        screen.addressVisible = true;
        c.h.a.c.j.b_2 map = screen.map;
        // Current camera position of the map
        CameraPosition cp;
        try {
            cp = map.a.B0();
        } catch (RemoteException e) {
            throw new c.h.a.c.j.g.a_2(e);
        }
        // The address lookup uses the map centre at the moment the camera comes to rest.
        screen.centerLatLng = cp.target;
        ChooseLocationScreen.fetchAddress(screen, screen.centerLatLng);
        // The no-exception header has to be written before returning true. A RemoteException
        // wrapped and rethrown above skips it.
        reply.writeNoException();
        return true;

    }
}
