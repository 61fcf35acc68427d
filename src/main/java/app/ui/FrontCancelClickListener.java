package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.data.DocumentItem;

import in.lorvitor.app.R;

/**
 * The cross on the front photo: the photo is taken back (its entry of the submission is cancelled
 * and no longer counts as uploaded) and its slot shows the empty picture again.
 */
public class FrontCancelClickListener implements View.OnClickListener {

    public final UploadsFragment fragment;
    /** The photo's name in the submission (Front, Side, Interior) and its slot's picture. */
    public final String materialName;
    public final ImageView imageView;

    public FrontCancelClickListener(UploadsFragment fragment) {
        this(fragment, "Front", fragment.ivFront);
    }

    FrontCancelClickListener(UploadsFragment fragment, String materialName, ImageView imageView) {
        this.fragment = fragment;
        this.materialName = materialName;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        for (DocumentItem document : UploadsFragment.uploadedDocuments) {
            if (document.materialName.equalsIgnoreCase(materialName)) {
                document.isCancel = "true";
                document.isUpload = "false";
            }
        }
        imageView.setImageResource(R.drawable.ic_image_placeholder);
    }
}
