package app.ui;

import android.view.View;

/** The Card Status button of a card found: shows the status update form (status, reason, remark) alone. */
public class UpdateStatusClickListener implements View.OnClickListener {
    public final ActivateFragment owner;

    public UpdateStatusClickListener(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TopUpCardClickListener.show(owner, owner.updateStatusLayout);
    }
}
