package app.adapter;

import android.util.Log;

/** Logs a bank logo that failed to load; Glide keeps the placeholder. */
public final class BankLogoListener implements c.c.a.q.e_2<Object> {
    final BankListAdapter4 adapter;

    public BankLogoListener(BankListAdapter4 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean b(c.c.a.m.s.r e, Object model, c.c.a.q.j.h_2<Object> target, boolean isFirstResource) {
        Log.e("BankListAdapter", "logo " + model + " failed");
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, c.c.a.q.j.h_2<Object> target, c.c.a.m.a_2 dataSource,
                     boolean isFirstResource) {
        return false;
    }
}
