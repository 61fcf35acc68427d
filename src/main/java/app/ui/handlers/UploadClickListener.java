package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.activity.AddComplaintActivity;

/** The screenshot image: asks for a picture from the camera or the gallery. */
public final class UploadClickListener implements View.OnClickListener {
    public final AddComplaintActivity activity;

    public UploadClickListener(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImagePickerDialog(activity.requestCode);
    }
}
