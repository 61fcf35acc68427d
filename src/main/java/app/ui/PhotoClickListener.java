package app.ui;

import android.view.View;

/** A tap on the profile photo asks for a new one from the camera or the gallery. */
public final class PhotoClickListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;

    public PhotoClickListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showImagePickerDialog(fragment.mRequestCode);
    }
}
