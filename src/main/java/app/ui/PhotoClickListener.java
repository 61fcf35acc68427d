package app.ui;

import android.view.View;

/** A tap on the profile photo asks for a new one from the camera or the gallery. */
public final class PhotoClickListener implements View.OnClickListener {
    public final PersonalDetailsFragment2 fragment;

    public PhotoClickListener(PersonalDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showImagePickerDialog(fragment.mRequestCode);
    }
}
