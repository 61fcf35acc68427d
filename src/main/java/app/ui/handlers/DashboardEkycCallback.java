/*
 * Handles the eKYC-status reply for the dashboard. A valid reply replaces screen.ekycItems. An
 * entry with channel id "1" and status "Done" opens the AEPS dashboard. Any other status for that
 * id, or an empty list, starts ChannelEkycActivity for each channel-list entry whose id is "1". An
 * invalid reply only clears the list, and network errors are only logged.
 */
package app.ui.handlers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardScreen;
import in.lorvitor.app.aeps.activity.ChannelEkycActivity;

import app.util.DashboardLauncher;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

public class DashboardEkycCallback implements ResponseCallback {

    /**
     * Screen whose ekycItems, channelItems and activity resources this callback reads and
     * replaces.
     */
    public final DashboardScreen screen;
    public final SessionManager session;

    public DashboardEkycCallback(DashboardScreen screen, SessionManager session) {
        this.screen = screen;
        this.session = session;
    }

    @Override
    public void onSuccess(String jsonString) {

        try {
            // Cleared first, so an invalid reply leaves no stale eKYC entries on the screen.
            screen.ekycItems.clear();

            Log.e("onSuccessResponse: ", jsonString);
            boolean isValidResponse = ResponseParser.isValidResponse(jsonString);
            if (isValidResponse) {

                // Replaces the cleared list object with the parser's list rather than filling it.
                screen.ekycItems = ResponseParser.parseEkycList(jsonString);
                if (screen.ekycItems.size() != 0) {

                    String ekycId ="";
                    String ekycStatus = "";

                    // Every entry is visited, but only those with channel id "1" lead anywhere;
                    // other ids are skipped.
                    for  (int i = 0; i < screen.ekycItems.size(); i++) {

                        ekycId = screen.ekycItems.get(i).channelId;
                        ekycStatus = screen.ekycItems.get(i).status;

                        if (ekycId.equalsIgnoreCase("1")) {
                            // Status is compared ignoring case, so "done" or "DONE" also opens the
                            // dashboard.
                            if (ekycStatus.equalsIgnoreCase("Done")) {
                                // Token and user id come from static SessionManager calls, not
                                // from the reply.
                                DashboardLauncher.openDashboard(screen, DashboardLauncher.DashboardType.AEPS, SessionManager.getToken(), SessionManager.getUserId());

                            } else {

                                Log.e(DashboardScreen.tag, "Status not done");

                                // With no channel entries there is nothing to route to, so the
                                // generic error toast is shown instead.
                                if (screen.channelItems.size() != 0) {

                                    String channelId = "";
                                    String channelTitle = "";
                                    String channelStatus = "";

                                    // Each channel entry with id "1" starts its own
                                    // ChannelEkycActivity carrying its resendOtpFlag, channelId
                                    // and channelName as extras.
                                    for (int j = 0; j < screen.channelItems.size(); j++) {
                                        channelId = screen.channelItems.get(j).channelId;
                                        channelTitle = screen.channelItems.get(j).channelName;
                                        channelStatus = screen.channelItems.get(j).resendOtpFlag;

                                        if (channelId.equalsIgnoreCase("1")) {

                                            // The resendOtpFlag extra is taken from the channel
                                            // item's resendOtpFlag field.
                                            String resendOtpFlag = channelStatus;
                                            String channelID = channelId;
                                            String channelName = channelTitle;

                                            System.out.println("resendOtpFlag:"+resendOtpFlag);
                                            System.out.println("channelId:"+channelID);

                                            Intent intent = new Intent(screen,ChannelEkycActivity.class);
                                            intent.putExtra("resendOtpFlag",resendOtpFlag);
                                            intent.putExtra("channelId",channelID);
                                            intent.putExtra("channelName",channelName);
                                            screen.startActivity(intent);
                                        }
                                    }

                                } else {
                                    Toast.makeText(screen, screen.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {

                    // An empty eKYC list is routed like a not-done status: same channel lookup and
                    // the same toast when channels are missing.
                    Log.e(DashboardScreen.tag, "User Api no data");

                    if (screen.channelItems.size() != 0) {

                        String channelId = "";
                        String channelTitle = "";
                        String channelStatus = "";

                        for (int j = 0; j < screen.channelItems.size(); j++) {
                            channelId = screen.channelItems.get(j).channelId;
                            channelTitle = screen.channelItems.get(j).channelName;
                            channelStatus = screen.channelItems.get(j).resendOtpFlag;

                            if (channelId.equalsIgnoreCase("1")) {

                                String resendOtpFlag = channelStatus;
                                String channelID = channelId;
                                String channelName = channelTitle;

                                System.out.println("resendOtpFlag:"+resendOtpFlag);
                                System.out.println("channelId:"+channelID);

                                Intent intent = new Intent(screen,ChannelEkycActivity.class);
                                intent.putExtra("resendOtpFlag",resendOtpFlag);
                                intent.putExtra("channelId",channelID);
                                intent.putExtra("channelName",channelName);
                                screen.startActivity(intent);
                            }
                        }

                    } else {
                        Toast.makeText(screen, screen.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as a null id or status, is printed and the generic error toast
            // is shown to the user.
            e.printStackTrace();
            Toast.makeText(screen, screen.activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Errors are only logged; the user sees no toast or dialog.
     */
    @Override
    public void onError(String error) {
        Log.e(DashboardScreen.tag, "onErrorResponse: " + error);
    }
}
