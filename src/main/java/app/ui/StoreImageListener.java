package app.ui;

import android.view.View;

import c.c.a.m.a_2;
import c.c.a.m.s.r;
import c.c.a.q.e_2;
import c.c.a.q.j.h_2;

/** The store picture of the registration form: its progress bar goes once the picture is shown or has failed. */
public class StoreImageListener implements e_2<Object> {

    public final RegisterStoreFragment fragment;

    public StoreImageListener(RegisterStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Object resource, Object model, h_2<Object> target, a_2 dataSource, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(r e, Object model, h_2<Object> target, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        return false;
    }
}
