package app.ui;

import android.view.View;

/** The proof's picture card: asks for the picture from the camera or the gallery. */
public class DocumentCardClickListener implements View.OnClickListener {
    public final UploadProofFragment fragment;

    public DocumentCardClickListener(UploadProofFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPictureOptions(fragment.requestCode);
    }
}
