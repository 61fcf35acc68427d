package app.ui;

import android.view.View;

/** The slip preview: asks for the slip from the camera or a file (image or PDF). */
public class TopUpImageClickListener implements View.OnClickListener {
    public final TopUpFragment fragment;

    public TopUpImageClickListener(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showImageSourceDialog(fragment.requestCodeBase);
    }
}
