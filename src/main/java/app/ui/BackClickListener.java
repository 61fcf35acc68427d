package app.ui;

import android.view.View;

/** The proof upload's back arrow: the screen closes. */
public class BackClickListener implements View.OnClickListener {
    public final UploadProofFragment fragment;

    public BackClickListener(UploadProofFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
