package app.ui;

import android.view.View;

/** A tap on the front photo's slot: the camera or gallery choice for slot 1. */
public class FrontImageClickListener implements View.OnClickListener {

    public final UploadsFragment fragment;
    /** The photo's slot: 1 front, 2 side, 3 interior. */
    public final int slot;

    public FrontImageClickListener(UploadsFragment fragment) {
        this(fragment, 1);
    }

    FrontImageClickListener(UploadsFragment fragment, int slot) {
        this.fragment = fragment;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        fragment.showPickerDialog(slot);
    }
}
