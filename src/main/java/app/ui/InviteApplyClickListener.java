package app.ui;

import android.view.View;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;

/** Apply beside the invite code: the code is checked; InviteCodeResponseHandler marks it applied or not. */
public class InviteApplyClickListener implements View.OnClickListener {
    public final MobileRegistrationFragment owner;

    public InviteApplyClickListener(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String code = owner.inviteCodeEdit.getText().toString().trim();
        if (code.isEmpty()) return;
        owner.applyInviteButton.setText("");
        owner.inviteCodeProgress.setVisibility(View.VISIBLE);
        ApiClient.sendRequest(owner.context, ApiUrls.inviteCodeUrl + code, 0, "", new HashMap<>(), new HashMap<>(),
                new InviteCodeResponseHandler(owner));
    }
}
