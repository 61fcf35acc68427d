package app.ui;

import android.view.View;

/**
 * A tap on one of the business documents' images (the logo here; the GSTN and PAN images in the
 * subclasses) asks for its picture from the camera or the gallery.
 */
public class LogoImageClickListener implements View.OnClickListener {
    public final PanRegisterFragment fragment;
    public final int requestCode;

    public LogoImageClickListener(PanRegisterFragment fragment) {
        this(fragment, fragment.logoRequestCode);
    }

    LogoImageClickListener(PanRegisterFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        fragment.showImagePickerDialog(requestCode);
    }
}
