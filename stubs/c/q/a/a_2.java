// Stand-in: c.q.a.a_2 is the obfuscated name of Pdfium's PdfDocument (see
// com.shockwave.pdfium.PdfiumCore): the open document, c = its opened pages by index (handles).
package c.q.a;

import android.graphics.pdf.PdfRenderer;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public final PdfRenderer renderer;
    public final Map<Integer, Long> c = new HashMap<>();
    public final Map<Long, PdfRenderer.Page> pages = new HashMap<>();

    public a_2(PdfRenderer renderer) {
        this.renderer = renderer;
    }
}
