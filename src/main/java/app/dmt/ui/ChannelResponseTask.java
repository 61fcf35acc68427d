/*
 * Fills the fragment's channel list from a non-empty response string, or, when the response is
 * null or empty, requests the channels with a bearer token instead. In the first case it builds a
 * ChannelAdapter, installs it on fragment.channelList and copies its selected channel into
 * fragment.channel. In the second case the reply goes to a ChannelResponseListener bound to the
 * same fragment.
 */
package app.dmt.ui;

import android.util.Log;

import app.transactions.ChannelAdapter;
import app.dmt.model.ChannelItem;
import app.dmt.data.ResponseParser;
import app.util.ApiClient;
import app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills the channel list from the given response, or requests the channels when there is none.
 */
public class ChannelResponseTask implements Runnable {

    public final String response;
    public final SenderNumberFragment fragment;

    public ChannelResponseTask(SenderNumberFragment fragment, String response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        // Both null and "" take the request branch; a whitespace-only string still goes to the
        // parser.
        if (response != null && !response.equals("")) {
            final ArrayList<ChannelItem> channels =
                    ResponseParser.parseChannels(response);
            fragment.loadingView = new ChannelAdapter(fragment.context, channels);
            fragment.channelList.setAdapter(fragment.loadingView);
            // The selected channel is read after the adapter is installed, so fragment.channel
            // matches the adapter's initial selection.
            fragment.channel = fragment.loadingView.getSelectedChannel();
        } else {
            try {
                new SessionManager(fragment.context);
                HashMap<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();

                String mURL = "https://api.remit.example/api/remittance/get-channels";

                Log.e("SenderNumberFragment", "mURL: " + mURL);
                // Sent with method code 0, an empty body and no params, unlike the report request
                // in DmtReportFragment.
                ApiClient.sendRequest(fragment.context, mURL, 0,
                        "", params, header, new ChannelResponseListener(fragment));
            } catch (Exception e) {
                // Any failure while building the request is printed and swallowed, and the list is
                // left as it was.
                e.printStackTrace();
            }
        }
    }
}
