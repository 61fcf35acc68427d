// Stand-in for Pdfium's PdfiumCore (com.shockwave.pdfium, served as an AAR whose native library
// cannot load on the JVM, and called by members the served class lacks: b = the lock,
// d(doc, page) = openPage, a(doc) = closeDocument). It takes the served class's place and hands
// the work on to the platform's android.graphics.pdf.PdfRenderer.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import c.q.a.a_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    /** lock */
    public static final Object b = new Object();
    private static long nextHandle = 1;
    private final List<a_2> documents = new ArrayList<>();

    public PdfiumCore(Context context) {
    }

    /** The password is not used: PdfRenderer opens unprotected documents only. */
    public a_2 newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        a_2 doc = new a_2(new PdfRenderer(fd));
        documents.add(doc);
        return doc;
    }

    /** openPage: the page's handle, kept in doc.c under its index (one page open at a time). */
    public long d(a_2 doc, int index) {
        synchronized (b) {
            Long handle = doc.c.get(index);
            if (handle != null) return handle;
            closePages(doc);
            handle = nextHandle++;
            doc.pages.put(handle, doc.renderer.openPage(index));
            doc.c.put(index, handle);
            return handle;
        }
    }

    public int nativeGetPageWidthPoint(long handle) {
        PdfRenderer.Page page = find(handle);
        return page == null ? 0 : page.getWidth();
    }

    public int nativeGetPageHeightPoint(long handle) {
        PdfRenderer.Page page = find(handle);
        return page == null ? 0 : page.getHeight();
    }

    public void renderPageBitmap(a_2 doc, Bitmap bitmap, int index, int startX, int startY, int width, int height,
                                 boolean renderAnnot) {
        doc.pages.get(d(doc, index)).render(bitmap, new Rect(startX, startY, startX + width, startY + height), null,
                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }

    /** closeDocument */
    public void a(a_2 doc) {
        synchronized (b) {
            closePages(doc);
            doc.renderer.close();
            documents.remove(doc);
        }
    }

    private PdfRenderer.Page find(long handle) {
        for (a_2 doc : documents) {
            if (doc.pages.containsKey(handle)) return doc.pages.get(handle);
        }
        return null;
    }

    private static void closePages(a_2 doc) {
        for (PdfRenderer.Page open : doc.pages.values()) open.close();
        doc.pages.clear();
        doc.c.clear();
    }
}
