// Stand-in for Pdfium's PdfDocument (com.shockwave.pdfium; like PdfiumCore it takes the served
// class's place): the open document, mNativePagesPtr = its opened pages by index (handles).
package com.shockwave.pdfium;

import android.graphics.pdf.PdfRenderer;
import java.util.HashMap;
import java.util.Map;

public class PdfDocument {
    final PdfRenderer renderer;
    final Map<Integer, Long> mNativePagesPtr = new HashMap<>();
    final Map<Long, PdfRenderer.Page> pages = new HashMap<>();

    PdfDocument(PdfRenderer renderer) {
        this.renderer = renderer;
    }
}
