// Stand-in: c.j.a.h_2 is the obfuscated name of com.journeyapps.barcodescanner.BarcodeResult;
// holds the real result: field a = getResult() (the zxing Result), a() = getBitmap().
package c.j.a;

import android.graphics.Bitmap;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

public class h_2 {
    public final BarcodeResult result;
    public final Result a;

    public h_2(BarcodeResult result) {
        this.result = result;
        this.a = result.getResult();
    }

    public Bitmap a() {
        return result.getBitmap();
    }
}
