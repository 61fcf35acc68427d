package in.lorvitor.app.utils;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import app.util.HappyHourNotifier;
import in.lorvitor.app.activity.SplashScreen;

/**
 * The happy hour's clock, started by HappyHourNotifier. Within the happy hour (the extra "ID", the notification
 * to keep in the foreground) it broadcasts in.lorvitor.app.countdown_br every second: "countdown" (the time left,
 * "h:m:s", "0:0:0" at the end), "millis" (left) and "difference" (the span counted down); the notifier updates
 * its notification from them and stops this service at 0:0:0. Before the happy hour it waits for its start and
 * posts the notification again, now within it; after its end it stops.
 */
public class BroadcastService extends Service {
    public static final String COUNTDOWN_BR = "in.lorvitor.app.countdown_br";

    private CountDownTimer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) timer.cancel();
        long now = System.currentTimeMillis();
        if (intent != null && intent.hasExtra("ID")) {
            startForeground(intent.getIntExtra("ID", 0), HappyHourNotifier.notificationCache.get(0));
            long span = HappyHourNotifier.parseToMillis(HappyHourNotifier.endDateString) - now;
            timer = new CountDownTimer(span, 1000) {
                @Override
                public void onTick(long left) {
                    tick(left, span);
                }

                @Override
                public void onFinish() {
                    tick(0, span);
                }
            }.start();
        } else if (now < HappyHourNotifier.parseToMillis(HappyHourNotifier.startDateString)) {
            timer = new CountDownTimer(HappyHourNotifier.parseToMillis(HappyHourNotifier.startDateString) - now, 1000) {
                @Override
                public void onTick(long left) {
                }

                @Override
                public void onFinish() {
                    HappyHourNotifier.showImageNotification(BroadcastService.this, HappyHourNotifier.title,
                            HappyHourNotifier.description, HappyHourNotifier.longDescription,
                            new Intent(BroadcastService.this, SplashScreen.class), HappyHourNotifier.imageUrl,
                            HappyHourNotifier.startDateString, HappyHourNotifier.endDateString, true);
                }
            }.start();
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void tick(long left, long span) {
        long seconds = (left + 999) / 1000;
        Intent countdown = new Intent(COUNTDOWN_BR).setPackage(getPackageName());
        countdown.putExtra("countdown", seconds / 3600 + ":" + seconds / 60 % 60 + ":" + seconds % 60);
        countdown.putExtra("millis", left);
        countdown.putExtra("difference", span);
        sendBroadcast(countdown);
    }

    @Override
    public void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
