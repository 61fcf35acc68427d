package app.ui;

import android.content.Intent;
import android.view.View;

import in.lorvitor.app.activity.ChooseLocationScreen;

/** The store location field of the sign-up: the map screen picks the place, returned with LOCATION_REQUEST_CODE. */
public class LocationClickListener implements View.OnClickListener {
    public final MobileRegistrationFragment owner;

    public LocationClickListener(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivityForResult(new Intent(owner.context, ChooseLocationScreen.class), owner.LOCATION_REQUEST_CODE);
    }
}
