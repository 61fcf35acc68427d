package app.dmt.ui;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;
import app.util.SessionManager;

/** Answer of get-channels: keeps it as the cached channel list and shows it. */
public class ChannelResponseListener implements ResponseCallback {
    public final SenderNumberFragment fragment;

    public ChannelResponseListener(SenderNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null && ResponseParser.isSuccess(response)) {
            SessionManager.preferences.edit().putString("Dmt_channel_list_cache", response).apply();
            new ChannelResponseTask(fragment, response).run();
        } else {
            SenderNumberFragment.showSnackbar(fragment, ResponseParser.getErrorMessage(response));
        }
    }

    @Override
    public void onError(String error) {
        SenderNumberFragment.showSnackbar(fragment, error);
    }
}
