package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Typing an invite code takes back the one applied: the code must be applied again (Apply shows). */
public class InviteCodeTextWatcher implements TextWatcher {
    public final MobileRegistrationFragment owner;

    public InviteCodeTextWatcher(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.inviteCodeApplied = false;
        owner.inviteCodeLayout.setEndIconDrawable(null);
        owner.inviteCodeLayout.setError(null);
        owner.inviteButtonContainer.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        owner.applyInviteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
