// Stand-in for Pdfium's PdfiumCore (com.shockwave.pdfium, served as an AAR whose native library
// cannot load on the JVM). It takes the served class's place and hands the work on to the
// platform's android.graphics.pdf.PdfRenderer.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.IOException;

public class PdfiumCore {
    private static final Object lock = new Object();
    private static long nextHandle = 1;

    public PdfiumCore(Context context) {
    }

    /** The password is not used: PdfRenderer opens unprotected documents only. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        return new PdfDocument(new PdfRenderer(fd));
    }

    /** The page's handle, kept in doc.mNativePagesPtr under its index (one page open at a time). */
    public long openPage(PdfDocument doc, int index) {
        synchronized (lock) {
            Long handle = doc.mNativePagesPtr.get(index);
            if (handle != null) return handle;
            closePages(doc);
            handle = nextHandle++;
            doc.pages.put(handle, doc.renderer.openPage(index));
            doc.mNativePagesPtr.put(index, handle);
            return handle;
        }
    }

    /** The open page's width in points, 0 when the page is not open. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        PdfRenderer.Page page = openedPage(doc, index);
        return page == null ? 0 : page.getWidth();
    }

    /** The open page's height in points, 0 when the page is not open. */
    public int getPageHeightPoint(PdfDocument doc, int index) {
        PdfRenderer.Page page = openedPage(doc, index);
        return page == null ? 0 : page.getHeight();
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY, int width, int height,
                                 boolean renderAnnot) {
        doc.pages.get(openPage(doc, index)).render(bitmap, new Rect(startX, startY, startX + width, startY + height), null,
                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (lock) {
            closePages(doc);
            doc.renderer.close();
        }
    }

    private static PdfRenderer.Page openedPage(PdfDocument doc, int index) {
        synchronized (lock) {
            Long handle = doc.mNativePagesPtr.get(index);
            return handle == null ? null : doc.pages.get(handle);
        }
    }

    private static void closePages(PdfDocument doc) {
        for (PdfRenderer.Page open : doc.pages.values()) open.close();
        doc.pages.clear();
        doc.mNativePagesPtr.clear();
    }
}
