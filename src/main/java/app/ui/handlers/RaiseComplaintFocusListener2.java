/*
 * When the comment field loses focus, its error is cleared if the static comment text is non-blank
 * and set to Please_enter_comment otherwise. Gaining focus changes nothing.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

public final class RaiseComplaintFocusListener2 implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!RaiseComplaintScreen.commentText.getText().toString().trim().isEmpty()) {
                Log.e(RaiseComplaintScreen.tag, "Comments are necessary.");
                activity.commentLayout.setError(null);
            } else{
                activity.commentLayout.setError(
                        activity.context.getResources().getString(R.string.Please_enter_comment)
                );
            }
        }
    }

    /**
     * Screen that owns commentLayout and the context used for the message.
     */
    public final RaiseComplaintScreen activity;

    public RaiseComplaintFocusListener2(RaiseComplaintScreen activity) {
        this.activity = activity;
    }
}
