package app.ui;

import android.view.View;

/**
 * The PAN image of the online-seller form (and, through the subclasses, the GST and shop images):
 * marks which document the picked image is for, then offers camera or gallery.
 */
public class PanUploadClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;
    /** 0 PAN, 1 GST, 2 shop outside, 3 shop inside. */
    public final int document;

    public PanUploadClickListener(RegisterFragment fragment) {
        this(fragment, 0);
    }

    PanUploadClickListener(RegisterFragment fragment, int document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        fragment.panPickPending = document == 0;
        fragment.gstPickPending = document == 1;
        fragment.outsideShopPickPending = document == 2;
        fragment.insideShopPickPending = document == 3;
        fragment.showPickerDialog(fragment.requestCodeBase);
    }
}
