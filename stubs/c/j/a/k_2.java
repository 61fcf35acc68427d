// Stand-in: c.j.a.k_2 is the obfuscated name of com.journeyapps.barcodescanner.CaptureManager:
// i(result) = returnResult, static h(result, imagePath) = resultIntent; handed on to the real one.
package c.j.a;

import android.app.Activity;
import android.content.Intent;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class k_2 extends CaptureManager {
    public k_2(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        i(new h_2(rawResult));
    }

    public void i(h_2 result) {
        super.returnResult(result.result);
    }

    public static Intent h(h_2 result, String barcodeImagePath) {
        return resultIntent(result.result, barcodeImagePath);
    }
}
