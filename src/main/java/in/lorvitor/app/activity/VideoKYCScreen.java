package in.lorvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.CameraFragment;
import in.lorvitor.app.R;

/**
 * The video KYC recording: the agent reads out the message the server gave ("VideoMessage" extra) while the
 * camera records (CameraFragment); the video's path comes back under the "videoPath" extra.
 */
public class VideoKYCScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_kyc);
        ((TextView) findViewById(R.id.tvVideoMessage)).setText(getIntent().getStringExtra("VideoMessage"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flCamera, new CameraFragment()).commit();
        }
    }
}
