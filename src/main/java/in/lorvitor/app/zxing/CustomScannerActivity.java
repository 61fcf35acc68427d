package in.lorvitor.app.zxing;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.barcode.CustomCaptureManager;

import in.lorvitor.app.R;

/**
 * The Aadhaar QR scanner: a camera barcode view run by {@link CustomCaptureManager}, which reads
 * the uid of a scanned Aadhaar QR and closes this screen with result 911 and the uid in "CODE".
 * The status view shows for a moment after each scan.
 */
public class CustomScannerActivity extends AppCompatActivity implements CustomCaptureManager.ScannerHost {

    public View statusView;
    public String uid;
    public CustomCaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        DecoratedBarcodeView barcodeView = new DecoratedBarcodeView(this);
        root.addView(barcodeView);
        TextView status = new TextView(this);
        status.setText(R.string.Please_Wait___);
        status.setTextColor(getResources().getColor(R.color.white));
        status.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        status.setPadding(24, 24, 24, 24);
        status.setVisibility(View.GONE);
        root.addView(status, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        statusView = status;
        setContentView(root);

        capture = new CustomCaptureManager(this, barcodeView);
        capture.host = this;
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }
}
