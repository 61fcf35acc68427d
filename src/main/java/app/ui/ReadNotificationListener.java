package app.ui;

import android.util.Log;

import java.util.List;

import app.entity.NotificationItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.activity.DashboardNewActivity;

/**
 * The answer to reading a notification ({"data": {"id", "readStatus", "unreadCount"}}): the notification shows as
 * read in the list and in the home's copy, and the home's bell shows the new unread count.
 */
public class ReadNotificationListener implements ResponseCallback {
    public final NotificationsFragment fragment;

    public ReadNotificationListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            Log.e(fragment.tag, "read: " + ResponseParser.getErrorMessage(response));
            return;
        }
        String id = ResponseParser.text(response, "id");
        markRead(fragment.notifications, id);
        markRead(DashboardNewActivity.notifications, id);
        fragment.adapter.notifyDataSetChanged();
        DashboardNewActivity.unreadCount = ResponseParser.text(response, "unreadCount");
        if (DashboardFragment.notificationHandler != null) DashboardFragment.notificationHandler.sendEmptyMessage(0);
    }

    private static void markRead(List<NotificationItem> notifications, String id) {
        for (NotificationItem notification : notifications) {
            if (notification.id.equals(id)) notification.readStatus = "true";
        }
    }

    @Override
    public void onError(String error) {
        Log.e(fragment.tag, "read: " + error);
    }
}
