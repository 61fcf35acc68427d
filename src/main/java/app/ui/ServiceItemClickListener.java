/*
 * Handles a tap on the owner fragment's notification by reading the notification's redirectType.
 * "Browser" opens redirectUrl through an ACTION_VIEW intent. "InApp" parses serviceId into a
 * number, checks it with NetworkUtils.hasServiceAccess, and then opens the matching screen or
 * dashboard, or shows an error alert when access is denied. Any other redirectType leaves the tap
 * without effect. The static INSTANCE listener stands apart from this instance and ignores its
 * arguments.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.common.AppUtils;
import app.network.NetworkUtils;
import app.util.DashboardLauncher;
import app.util.ItemClickSupport;
import app.util.SessionManager;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddServiceScreen;
import in.lorvitor.app.activity.DTHRechargeDashboard;
import in.lorvitor.app.activity.EPanCardServiceScreen;
import in.lorvitor.app.activity.ICICICashDepositDashboard;
import in.lorvitor.app.activity.InsuranceServiceScreen;
import in.lorvitor.app.activity.MobileRechargeDashboard;
import in.lorvitor.app.activity.WalletTopUpScreen;
import in.lorvitor.app.activity.WalletWithdrawScreen;

public class ServiceItemClickListener implements View.OnClickListener {
    /** The row tap of the service list (ServiceListFragment): its adapter's own buttons open a service, the row itself does nothing. */
    public static final ItemClickSupport.OnItemClickListener INSTANCE = (recyclerView, position, view) -> {
    };

    public final ServiceDetailFragment owner;

    public ServiceItemClickListener(ServiceDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {

        // The match ignores case and surrounding spaces, so " browser " also opens the URL; trim
        // is called directly on redirectType, so it has to be non-null here.
        if (owner.notification.redirectType.trim().compareToIgnoreCase("Browser") == 0) {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW);
            // The intent names no target class, so the system chooses whichever app handles the
            // parsed URI.
            urlIntent.setData(Uri.parse((owner.notification.redirectUrl)));
            owner.startActivity(urlIntent);
        } else if (owner.notification.redirectType.trim().compareToIgnoreCase("InApp") == 0) {
            // A missing, blank or non-numeric serviceId makes the tap do nothing. Surrounding
            // spaces are ignored.
            if (owner.notification.serviceId != null && !owner.notification.serviceId.trim().isEmpty()) {
                int serviceType;
                try {
                    serviceType = Integer.parseInt(owner.notification.serviceId.trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // Access is checked before any screen opens. A number with no case below, such as
                // 2, still passes this check but falls through the switch and opens nothing.
                if (NetworkUtils.hasServiceAccess(owner.context, serviceType)) {
                    // The new instance is not stored; only its construction happens, before the
                    // dashboard cases read the user id and token through static calls.
                    new SessionManager(owner.getActivity());

                    // Open the screen that belongs to the service id
                    switch (serviceType) {
                        // Cases 1, 6, 7, 19 and 28 go through DashboardLauncher with a dashboard
                        // type plus the session's user id and token; every other case starts an
                        // activity directly.
                        case 1:
                            DashboardLauncher.openDashboard(owner.getActivity(), DashboardLauncher.DashboardType.DMT, SessionManager.getUserId(), SessionManager.getUserToken());
                            break;
                        case 3:
                            owner.startActivity(new Intent(owner.getActivity(), WalletWithdrawScreen.class));
                            break;
                        case 9:
                            owner.startActivity(new Intent(owner.getActivity(), MobileRechargeDashboard.class));
                            break;
                        case 11:
                            owner.startActivity(new Intent(owner.getActivity(), DTHRechargeDashboard.class));
                            break;
                        case 16:
                            owner.startActivity(new Intent(owner.getActivity(), AddServiceScreen.class));
                            break;
                        case 5:
                            owner.startActivity(new Intent(owner.getActivity(), WalletTopUpScreen.class));
                            break;
                        case 6:
                            DashboardLauncher.openDashboard(owner.getActivity(), DashboardLauncher.DashboardType.BBPS, SessionManager.getUserId(), SessionManager.getUserToken());
                            break;
                        case 7:
                            DashboardLauncher.openDashboard(owner.getActivity(), DashboardLauncher.DashboardType.AEPS, SessionManager.getUserId(), SessionManager.getUserToken());
                            break;
                        case 18:
                            // Case 16 opens the same AddServiceScreen with no extras, while this
                            // case attaches isRedirect set to true and NavPos set to 1.
                            Intent intent = new Intent(owner.getActivity(), AddServiceScreen.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isRedirect", true);
                            bundle.putInt("NavPos", 1);
                            intent.putExtras(bundle);
                            owner.startActivity(intent);
                            break;
                        case 19:
                            DashboardLauncher.openDashboard(owner.getActivity(), DashboardLauncher.DashboardType.WITHDRAW, SessionManager.getUserId(), SessionManager.getUserToken());
                            break;
                        case 24:
                            owner.startActivity(new Intent(owner.getActivity(), EPanCardServiceScreen.class));
                            break;
                        case 25:
                            owner.startActivity(new Intent(owner.getActivity(), InsuranceServiceScreen.class));
                            break;
                        case 28:
                            DashboardLauncher.openDashboard(owner.getActivity(), DashboardLauncher.DashboardType.AADHAAR_PAY, SessionManager.getUserId(), SessionManager.getUserToken());
                            break;
                        case 29:
                            owner.startActivity(new Intent(owner.getActivity(), ICICICashDepositDashboard.class));
                            break;
                    }
                } else {
                    // On a denied service, the alert gets the access_validation_msg id and the
                    // Error string from the owner's resources, with 0 as the last argument.
                    Context context = owner.context;
                    String context1 = context.getResources().getString(R.string.Error);
                    AppUtils.showAlertDialog(owner.context, R.string.access_validation_msg, context, context1, 0);
                }
            }

        }
    }
}
