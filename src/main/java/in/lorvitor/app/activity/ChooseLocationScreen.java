package in.lorvitor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.maps.camera.listeners.CameraIdleStub;
import app.maps.camera.listeners.CameraMoveStub;
import app.model.LocationModel;
import app.util.ApiRequester;
import in.lorvitor.app.R;

/**
 * Picks the store location on a map: it opens on the device's location; moving the map hides the address
 * and search cards (CameraMoveStub), and when it rests the address of its centre shows (CameraIdleStub).
 * Confirm hands the centre and its address back under the "Location" extra.
 */
public class ChooseLocationScreen extends AppCompatActivity implements OnMapReadyCallback {
    public final String logTag = "ChooseLocation";
    public Context context;
    public GoogleMap map;
    public LatLng centerLatLng;
    public String address = "";
    /** Whether the address and search cards show (the map is at rest). */
    public boolean addressVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        context = this;
        ApiRequester location = new ApiRequester(this);
        centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        fetchAddress(this, centerLatLng);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.flLocationMap, mapFragment).commitNow();
        mapFragment.getMapAsync(this);
        findViewById(R.id.btnConfirmLocation).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("Location", new LocationModel(centerLatLng.latitude, centerLatLng.longitude, address)));
            finish();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16));
        map.setOnCameraIdleListener(new CameraIdleStub(this));
        map.setOnCameraMoveListener(new CameraMoveStub(this));
    }

    /** Shows the address of the place (the first the geocoder knows for it). */
    public static void fetchAddress(ChooseLocationScreen screen, LatLng latLng) {
        try {
            List<Address> found = new Geocoder(screen.context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            screen.address = found == null || found.isEmpty() ? "" : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            Log.e(screen.logTag, "fetchAddress: " + e);
            screen.address = "";
        }
        ((TextView) screen.findViewById(R.id.tvLocationAddress)).setText(screen.address);
    }
}
