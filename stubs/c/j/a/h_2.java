// Stand-in: c.j.a.h_2 is the obfuscated name of com.journeyapps.barcodescanner.BarcodeResult;
// holds the real result: field a = the zxing Result (its field a = getText()), a() = getBitmap().
package c.j.a;

import android.graphics.Bitmap;
import com.journeyapps.barcodescanner.BarcodeResult;

public class h_2 {
    public final BarcodeResult result;
    public final Text a;

    public h_2(BarcodeResult result) {
        this.result = result;
        this.a = new Text(result.getText());
    }

    public Bitmap a() {
        return result.getBitmap();
    }

    /** com.google.zxing.Result, of which the code reads the text (obfuscated field a). */
    public static class Text {
        public final String a;

        Text(String text) {
            this.a = text;
        }
    }
}
