/*
 * Runs when the map camera stops moving. It slides the address card up and the search card down
 * into view, then sets addressVisible. It stores the camera target as the screen's centerLatLng
 * and passes that point to ChooseLocationScreen.fetchAddress. Setting addressVisible lets
 * CameraMoveStub hide both cards once when the next move begins.
 */
package app.maps.camera.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ChooseLocationScreen;

/** The camera-idle listener the location screen sets with {@code map.setOnCameraIdleListener}. */
public class CameraIdleStub implements GoogleMap.OnCameraIdleListener {

    private final ChooseLocationScreen screen;

    public CameraIdleStub(ChooseLocationScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCameraIdle() {
        Log.e(screen.logTag, "onCameraIdle: ");
        Log.e(screen.logTag, "animateShowAddressView: ");
        // Each card's animation is started before the card is made VISIBLE, so the card appears
        // through its animation.
        Animation awesome = AnimationUtils.loadAnimation(screen.context, R.anim.bottom_up);
        ViewGroup view = screen.findViewById(R.id.cvAddress);
        view.startAnimation(awesome);
        view.setVisibility(View.VISIBLE);

        Log.e(screen.logTag, "animateShowAddressView: ");
        Animation topComeAwesome = AnimationUtils.loadAnimation(screen.context, R.anim.move_down);
        view = screen.findViewById(R.id.cvSearch);
        view.startAnimation(topComeAwesome);
        view.setVisibility(View.VISIBLE);
        screen.addressVisible = true;
        GoogleMap map = screen.map;
        // Current camera position of the map
        CameraPosition cp = map.getCameraPosition();
        // target is the LatLng at the center of the map, and it is the point fetchAddress
        // receives.
        screen.centerLatLng = cp.target;
        ChooseLocationScreen.fetchAddress(screen, screen.centerLatLng);
    }
}
