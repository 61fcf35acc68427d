package in.lorvitor.app.utils;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.util.HappyHourNotifier;
import in.lorvitor.app.activity.SplashScreen;

/**
 * The app's push messages (Firebase Cloud Messaging). A message's data (title, description, longDescription,
 * imageUrl, startDate and endDate as "dd-MM-yyyy HH:mm:ss", isHappyHour) becomes a system notification through
 * HappyHourNotifier, with the image when there is one; tapping it opens the app.
 */
public class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        HappyHourNotifier.showImageNotification(this, data.get("title"), data.get("description"), data.get("longDescription"),
                new Intent(this, SplashScreen.class), data.get("imageUrl"), data.get("startDate"), data.get("endDate"),
                Boolean.parseBoolean(data.get("isHappyHour")));
    }
}
