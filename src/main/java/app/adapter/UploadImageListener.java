package app.adapter;

import android.util.Log;

/** Logs a document picture that failed to load; its tile keeps the upload icon. */
public final class UploadImageListener implements c.c.a.q.e_2<Object> {
    final UploadDocumentAdapter adapter;

    public UploadImageListener(UploadDocumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean b(c.c.a.m.s.r e, Object model, c.c.a.q.j.h_2<Object> target, boolean isFirstResource) {
        Log.e("UploadDocumentAdapter", "picture " + model + " failed");
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, c.c.a.q.j.h_2<Object> target, c.c.a.m.a_2 dataSource,
                     boolean isFirstResource) {
        return false;
    }
}
