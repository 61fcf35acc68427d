package in.lorvitor.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import in.lorvitor.app.zxing.CustomScannerActivity;

import static org.robolectric.Shadows.shadowOf;

/** The Aadhaar QR scan: the uid of the scanned card closes the scanner with 911 and "CODE". */
@RunWith(RobolectricTestRunner.class)
public class AadhaarQrScanTest {

    private static BarcodeResult scanned(String text) {
        return new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null) {
            @Override
            public Bitmap getBitmap() {
                return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            }
        };
    }

    @Test
    public void theUidOfTheQrClosesTheScannerAndAQrWithoutOneKeepsItOpen() {
        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class).setup().get();

        scanner.capture.returnResult(scanned("<?xml version=\"1.0\"?><PrintLetterBarcodeData name=\"Asha\" gender=\"F\"/>"));
        assertFalse(scanner.isFinishing());
        assertEquals("Aadhaar number not found", ShadowToast.getTextOfLatestToast());
        // the status view shows for two seconds after a scan
        assertEquals(View.VISIBLE, scanner.statusView.getVisibility());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, scanner.statusView.getVisibility());

        scanner.capture.returnResult(scanned("<?xml version=\"1.0\"?><PrintLetterBarcodeData uid=\"234567890123\" name=\"Asha\"/>"));
        assertTrue(scanner.isFinishing());
        assertEquals(911, shadowOf(scanner).getResultCode());
        assertEquals("234567890123", shadowOf(scanner).getResultIntent().getStringExtra("CODE"));
    }
}
