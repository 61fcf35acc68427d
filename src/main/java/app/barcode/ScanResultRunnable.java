package app.barcode;

import android.view.View;

import in.lorvitor.app.zxing.CustomScannerActivity;

/** Hides the scanner's status view again, two seconds after a scan showed it. */
public class ScanResultRunnable implements Runnable {

    public final CustomScannerActivity activity;

    public ScanResultRunnable(CustomScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusView.setVisibility(View.GONE);
    }
}
