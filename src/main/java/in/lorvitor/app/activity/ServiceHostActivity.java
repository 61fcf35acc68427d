package in.lorvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.lorvitor.app.R;

/**
 * What a service's host activity starts from: a title bar with the activity's label from the
 * manifest, and a container (R.id.service_host_container) for the screens of its part.
 */
public class ServiceHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_host);
        ((TextView) findViewById(R.id.service_host_title)).setText(getTitle());
    }
}
