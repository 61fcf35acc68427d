package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import in.lorvitor.app.R;
import in.lorvitor.app.utils.BroadcastService;
import in.lorvitor.app.utils.PushMessageService;
import stub.server.StandInServer;

/** B6 a happy-hour push message posts a system notification whose countdown runs until the happy hour ends. */
@RunWith(RobolectricTestRunner.class)
public class HappyHourTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static String at(long millisFromNow) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + millisFromNow));
    }

    /** The push message of a happy hour from start to end (milliseconds from now), with the stand-in's picture. */
    private void push(long start, long end) {
        RemoteMessage message = new RemoteMessage.Builder("lorvitor@fcm.example").addData("title", "Happy Hour")
                .addData("description", "Double coins on every withdrawal").addData("longDescription", "Today only")
                .addData("imageUrl", server.url() + "/banners/static/2.jpg").addData("startDate", at(start))
                .addData("endDate", at(end)).addData("isHappyHour", "true").build();
        Robolectric.setupService(PushMessageService.class).onMessageReceived(message);
    }

    private static Notification posted() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    }

    private static String shown(Notification notification, int id) {
        View view = notification.bigContentView.apply(app(), new FrameLayout(app()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int size(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        views.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    @Test
    public void aHappyHourMessagePostsANotificationCountingDownToItsEnd() {
        push(-60000, 3600000);
        assertEquals("Happy Hour", shown(posted(), R.id.tvNotificationTitle));
        Intent clock = shadowOf((Application) app()).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), clock.getComponent().getClassName());

        Robolectric.buildService(BroadcastService.class, clock).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shown(posted(), R.id.tvNotificationHappyHourTimer).matches("0:59:5\\d"));
        int size = size(posted().contentView);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(shown(posted(), R.id.tvNotificationHappyHourTimer).matches("0:59:4\\d"));
        assertEquals(size, size(posted().contentView)); // a tick does not add to the views the ticks before it posted
    }

    @Test
    public void aHappyHourStillToComeWaitsForItsStart() throws InterruptedException {
        push(3000, 3600000);
        Intent wait = shadowOf((Application) app()).getNextStartedService();
        assertFalse(wait.hasExtra("ID"));
        Robolectric.buildService(BroadcastService.class, wait).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf((Application) app()).getNextStartedService());

        Thread.sleep(3100);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf((Application) app()).getNextStartedService().hasExtra("ID"));
    }
}
