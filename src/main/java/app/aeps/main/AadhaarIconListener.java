package app.aeps.main;

import android.content.Intent;
import android.view.View;

import in.lorvitor.app.zxing.CustomScannerActivity;

/** The Aadhaar field's end icon: scans the customer's Aadhaar QR; its number comes back as "CODE" (911). */
public final class AadhaarIconListener implements View.OnClickListener {
    final AepsMainFragment fragment;

    public AadhaarIconListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CustomScannerActivity.class), 911);
    }
}
