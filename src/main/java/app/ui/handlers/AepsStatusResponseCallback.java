/*
 * Handles the AEPS status response by refreshing the static status list on DashboardNewActivity
 * and choosing the next screen from it. For each entry marked active "1", a "Done" status opens
 * the AEPS dashboard with the session's user id and auth token. A status other than "Done", or a
 * successful response with an empty list, instead reads the static channelList and starts
 * ChannelEkycActivity for channels whose id is "1". If channelList is empty, a generic error toast
 * is shown. The context is cast to Activity throughout, so it must be one.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.util.DashboardLauncher;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.helper.UiHelper;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.aeps.activity.ChannelEkycActivity;

/**
 * Network response handler that checks the AEPS status and opens either the AEPS dashboard
 * or the channel eKYC screen.
 */
public class AepsStatusResponseCallback implements ResponseCallback {

    /**
     * Must be an Activity instance, because it is cast to Activity for the dashboard launch, the
     * intents and the toasts. Any ClassCastException ends up in the catch in onSuccess.
     */
    private final Context context;
    private final SessionManager session;

    public AepsStatusResponseCallback(Context context, SessionManager session) {
        this.context = context;
        this.session = session;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Clearing happens before parsing. If the response is not a success or parsing throws,
            // statusList is left empty instead of keeping entries from an earlier call.
            DashboardNewActivity.statusList.clear();
            String jsonResponse = response;
            Log.e("onSuccessResponse: ", jsonResponse);

            if (ResponseParser.isSuccess(jsonResponse)) {
                // Reassigns the static field to the parsed list rather than filling the list that
                // was just cleared.
                DashboardNewActivity.statusList = ResponseParser.parseList(jsonResponse);

                if (DashboardNewActivity.statusList.size() != 0) {
                    for (int i = 0; i < DashboardNewActivity.statusList.size(); i++) {
                        // Only entries whose active value equals "1", ignoring case, lead to
                        // navigation. A null active or statusText throws inside the loop, and the
                        // catch below ends processing of the remaining entries.
                        if (DashboardNewActivity.statusList.get(i).active.equalsIgnoreCase("1")) {

                            if (DashboardNewActivity.statusList.get(i).statusText.equalsIgnoreCase("Done")) {
                                // The loop does not stop here, so every active "Done" entry makes
                                // its own openDashboard call.
                                DashboardLauncher.openDashboard(
                                        (Activity) context,
                                        DashboardLauncher.DashboardType.AEPS,
                                        SessionManager.getUserId(),
                                        SessionManager.getAuthToken()
                                );
                            } else {
                                Log.e(DashboardNewActivity.TAG, "Status not done");

                                // channelList is not fetched by this handler; it holds whatever
                                // earlier code put there when this response arrives.
                                if (DashboardNewActivity.channelList.size() != 0) {
                                    for (int j = 0; j < DashboardNewActivity.channelList.size(); j++) {
                                        // Every channel entry with id "1" starts its own
                                        // ChannelEkycActivity; for example, two matching entries
                                        // launch two screens.
                                        if (DashboardNewActivity.channelList.get(j).channelId.equalsIgnoreCase("1")) {

                                            String resendOtpFlag = DashboardNewActivity.channelList.get(j).resendOtpFlag;
                                            String channelId = DashboardNewActivity.channelList.get(j).channelId;
                                            String channelName = DashboardNewActivity.channelList.get(j).channelName;

                                            System.out.println("resendOtpFlag:" + resendOtpFlag);
                                            System.out.println("channelId:" + channelId);

                                            Intent intent = new Intent((Activity) context, ChannelEkycActivity.class);
                                            intent.putExtra("resendOtpFlag", resendOtpFlag);
                                            intent.putExtra("channelId", channelId);
                                            intent.putExtra("channelName", channelName);
                                            context.startActivity(intent);
                                        }
                                    }
                                } else {
                                    Toast.makeText((Activity) context,
                                            context.getResources().getString(R.string.something_wrong),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {
                    // A successful response with an empty status list takes the same channel-eKYC
                    // path as a status that is not "Done".
                    Log.e(DashboardNewActivity.TAG, "User Api no data");

                    if (DashboardNewActivity.channelList.size() != 0) {
                        for (int i = 0; i < DashboardNewActivity.channelList.size(); i++) {
                            if (DashboardNewActivity.channelList.get(i).channelId.equalsIgnoreCase("1")) {

                                String resendOtpFlag = DashboardNewActivity.channelList.get(i).resendOtpFlag;
                                String channelId = DashboardNewActivity.channelList.get(i).channelId;
                                String channelName = DashboardNewActivity.channelList.get(i).channelName;

                                System.out.println("resendOtpFlag:" + resendOtpFlag);
                                System.out.println("channelId:" + channelId);

                                Intent intent = new Intent((Activity) context, ChannelEkycActivity.class);
                                intent.putExtra("resendOtpFlag", resendOtpFlag);
                                intent.putExtra("channelId", channelId);
                                intent.putExtra("channelName", channelName);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText((Activity) context,
                                context.getResources().getString(R.string.something_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the user sees no feedback on a parse failure or a
            // bad context.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Network errors are only logged; no screen is opened and no message is shown.
        UiHelper.logError("onErrorResponse: ", errorMessage, DashboardNewActivity.TAG);
    }
}
