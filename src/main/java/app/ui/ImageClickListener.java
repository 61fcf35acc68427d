package app.ui;

import android.view.View;

/** The Ayushman Bharat form's photo: offers the camera or the gallery for it. */
public class ImageClickListener implements View.OnClickListener {
    public final ImageUploadFragment fragment;

    public ImageClickListener(ImageUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPickerDialog(fragment.requestCode);
    }
}
