/*
 * Hides the address and search cards when the map camera starts moving. onCameraMove fires many
 * times during one gesture, so addressVisible guards the work. The flag is cleared first, so only
 * the first callback of a move starts the slide-down and slide-up animations. It is set again only
 * when CameraIdleStub runs.
 */
package app.maps.camera.listeners;

import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.GoogleMap;

import app.ui.handlers.HideAddressListener;
import app.ui.handlers.HideSearchListener;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ChooseLocationScreen;

/** The camera-move listener the location screen sets with {@code map.setOnCameraMoveListener}. */
public class CameraMoveStub implements GoogleMap.OnCameraMoveListener {

    private final ChooseLocationScreen screen;

    public CameraMoveStub(ChooseLocationScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCameraMove() {
        Log.e(screen.logTag, "onCameraMove: ");
        if (screen.addressVisible) {
            screen.addressVisible = false;
            Log.e(screen.logTag, "animateHideAddressView: ");
            Animation awesome = AnimationUtils.loadAnimation(screen.context, R.anim.bottom_down);
            ViewGroup view = screen.findViewById(R.id.cvAddress);
            // HideAddressListener and HideSearchListener each receive the screen and their card,
            // and each is set on its animation before the animation starts so it gets that
            // animation's callbacks.
            Animation.AnimationListener l = new HideAddressListener(screen, view);
            awesome.setAnimationListener(l);
            view.startAnimation(awesome);

            Log.e(screen.logTag, "animateHideAddressView: ");
            Animation topGoAwesome = AnimationUtils.loadAnimation(screen.context, R.anim.move_up);
            view = screen.findViewById(R.id.cvSearch);
            l = new HideSearchListener(screen, view);
            topGoAwesome.setAnimationListener(l);
            view.startAnimation(topGoAwesome);

        }
    }
}
