package app.ui;

import app.data.ProfileRepository;
import app.model.B2bUser;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The profile answer of the home's onResume: stores the profile and shows its wallet balance. */
public class UserProfileCallback implements ResponseCallback {
    public final DashboardFragment fragment;

    public UserProfileCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        B2bUser user = ResponseParser.parseB2bUser(response);
        ProfileRepository profiles = new ProfileRepository(fragment.context);
        profiles.deleteProfile();
        profiles.saveProfile(user);
        fragment.balanceText.setText(Double.toString(user.balance));
    }

    @Override
    public void onError(String error) {
    }
}
