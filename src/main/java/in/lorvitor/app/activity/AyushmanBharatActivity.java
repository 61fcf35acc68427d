package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.ImageUploadFragment;

import in.lorvitor.app.R;

/** Host of Ayushman Bharat, opened by the home card 35: the registration form of a customer (with photo) and its status. */
public class AyushmanBharatActivity extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, new ImageUploadFragment()).commit();
        }
    }
}
