/*
 * Replaces the scanner library's default result handling. When a barcode is decoded, the frame is
 * saved as a JPEG in the app cache. The decoded text is then read as XML to find the uid attribute
 * of a PrintLetterBarcodeData element. A found, non-empty uid ends the host CustomScannerActivity
 * with result code 911 and a CODE extra; otherwise a toast is shown and the scanning screen stays
 * open. The host field must point to that activity before a result arrives, because returnResult
 * casts it and writes its uid and statusView.
 */
package app.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.zxing.CustomScannerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Extends CaptureManager from the embedded ZXing scanner library, which calls returnResult with
 * each decoded barcode.
 */
public class CustomCaptureManager extends CaptureManager {

    public final Activity activity;
    /**
     * Set by the owner after construction. It is typed as the marker interface but used only
     * through a cast to CustomScannerActivity, so any other implementation fails at that cast.
     */
    public CustomCaptureManager.ScannerHost host;

    public CustomCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.activity = activity;
    }

    @Override
    public void returnResult(BarcodeResult result) {
        String imagePath = null;

        // save barcode image on device

        Bitmap barcodeBmp = result.getBitmap();
        try {
            // createTempFile puts a unique number between the prefix and the suffix, so every scan
            // writes a new file in the cache directory instead of overwriting an earlier one.
            File bitmapFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
            FileOutputStream fos = new FileOutputStream(bitmapFile);
            barcodeBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Reached only when compressing and closing succeed; on an IOException imagePath stays
            // null and resultIntent is given null as the path.
            imagePath = bitmapFile.getAbsolutePath();
        } catch (IOException e) {
        }

        // build the result intent and read the scanned text
        String resultString = resultIntent(result, imagePath).getStringExtra("SCAN_RESULT");
        Log.e("CustomCaptureManager", "returnResult: ");
        // SCAN_RESULT holds the decoded text in the intent the library builds; when it is null
        // nothing further happens and no result is returned.
        if (resultString != null) {
            ScannerHost scannerHost = this.host;
            String scannedText = result.getText();
            CustomScannerActivity scannerActivity = (CustomScannerActivity) scannerHost;
            scannerActivity.statusView.setVisibility(View.VISIBLE);
            // Shows the status view at once and posts ScanResultRunnable to run on that view's
            // thread 2000 ms later.
            scannerActivity.statusView.postDelayed(new ScanResultRunnable(scannerActivity), 2000L);
            AppUtils.appendAndLog(new StringBuilder().append("onResultFetched: "), scannedText, "CustomScannerActivity");
            // read the uid attribute from the scanned XML
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                // With namespace processing off, getName returns the tag exactly as written, and
                // attributes are looked up by their plain name with a null namespace.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(new StringReader(scannedText));
                // Walks every parse event up to END_DOCUMENT; text the parser rejects makes next
                // throw and lands in the XmlPullParserException branch, which shows the same toast
                // as a missing uid.
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType != XmlPullParser.START_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG && "PrintLetterBarcodeData".equals(parser.getName())) {
                            // getAttributeValue returns null when the attribute is absent; if the
                            // text holds several matching tags, the uid of the last one is kept.
                            scannerActivity.uid = parser.getAttributeValue(null, "uid");
                            parser.getAttributeValue(null, "name");
                            parser.getAttributeValue(null, "gender");
                            parser.getAttributeValue(null, "yob");
                            parser.getAttributeValue(null, "co");
                            parser.getAttributeValue(null, "vtc");
                            parser.getAttributeValue(null, "po");
                            parser.getAttributeValue(null, "dist");
                            parser.getAttributeValue(null, "state");
                            parser.getAttributeValue(null, "pc");
                        } else if (eventType == XmlPullParser.END_TAG) {
                            Log.d("ScanDebug", "End tag " + parser.getName());
                        } else if (eventType == XmlPullParser.TEXT) {
                            Log.d("ScanDebug", "Text " + parser.getText());
                        }
                    }
                }
                String uid = scannerActivity.uid;
                // Null and empty uids both fall to the toast branch; for example
                // <PrintLetterBarcodeData name="A"/> has no uid attribute, so the toast is shown
                // and the activity keeps running.
                if (uid != null && !uid.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("CODE", scannerActivity.uid);
                    // Callers must test for result code 911, not RESULT_OK, and read the uid from
                    // the CODE extra.
                    scannerActivity.setResult(911, intent);
                    scannerActivity.finish();
                } else {
                    Toast.makeText(scannerActivity, scannerActivity.getResources().getString(R.string.Adhar_no_not_found), Toast.LENGTH_LONG).show();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Toast.makeText(scannerActivity, scannerActivity.getResources().getString(R.string.Adhar_no_not_found), Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(scannerActivity, scannerActivity.getResources().getString(R.string.Adhar_no_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Declares no methods; it only gives the host field a type.
     */
    public interface ScannerHost {
    }
}
