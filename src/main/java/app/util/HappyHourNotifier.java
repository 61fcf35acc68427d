/*
 * Posts a custom-layout notification with separate collapsed and expanded views, either text-only
 * or with a banner image downloaded from a URL. For happy-hour messages it also starts
 * BroadcastService and, on each countdown broadcast, re-posts the notification with the remaining
 * time and a progress bar. showImageNotification falls back to showTextNotification when the URL
 * is empty or no bitmap comes back. Both show methods build the views, post the notification under
 * a fresh id, then compare the current time with the start and end strings to decide how the
 * countdown starts. All state is static: the show methods store the views, manager, id and
 * notification in fields that countdownReceiver reads on every tick, so a show method must run
 * before the first broadcast arrives. The show paths and the receiver all lock on the class, and
 * each new show call replaces what the previous one left.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import common.shared.base.helpers.AppUtils;

import app.notification.NotificationIdGenerator;

import in.lorvitor.app.R;
import in.lorvitor.app.utils.BroadcastService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public  class HappyHourNotifier {

    /**
     * Counts countdown broadcasts handled since the last happy-hour show call reset it to zero. It
     * is the numerator of the progress percent, so it must restart at zero for each new countdown.
     */
    public static int tickCount;

    /**
     * Assigned only inside the isHappyHour branches of the show methods, where it is set to true.
     * After a non-happy-hour call it keeps whatever value an earlier call left. countdownReceiver
     * reads it to decide whether to change the views on a tick.
     */
    public static boolean happyHour;
    /**
     * True when the latest happy-hour call found the current time at or after its start and before
     * its end. False when a happy-hour call fell outside that window.
     */
    public static boolean inHappyHourRange;

    /**
     * Set to true by every happy-hour show call, whether or not the current time is inside the
     * window.
     */
    public static boolean timerActive;


    /**
     * Text in the dd-MM-yyyy HH:mm:ss form, copied from the latest happy-hour call.
     * startDateString is stored only when that call was outside its window; endDateString is
     * stored in both cases.
     */
    public static String startDateString;
    public static String endDateString;

        /**
         * Texts and image URL of the latest happy-hour call that fell outside its window. Calls
         * inside the window leave these as they were.
         */
        public static String title;
        public static String longDescription;
        public static String description;
        public static String imageUrl;

    /**
     * Each show call replaces this with a new one-element list holding the notification it just
     * posted. countdownReceiver takes element 0, so the list must not be empty when a tick
     * arrives.
     */
    public static ArrayList<Notification> notificationCache=new ArrayList<>();

    /**
     * Written by countdownReceiver from notificationCache on each tick. The show methods use a
     * local variable of the same name and do not assign this field.
     */
    public static Notification notification;

    /**
     * Collapsed view template built by the latest show call. The receiver clones it on each tick
     * instead of changing it in place.
     */
    public static  RemoteViews collapsedViews;

    /**
     * Expanded view template built by the latest show call. Its timer row and progress bar are
     * hidden when the message is not a happy hour, or when a happy-hour call falls outside its
     * window.
     */
    public static  RemoteViews expandedViews;

    /**
     * Fetched from the system service by the show methods. The receiver uses it to re-post, so it
     * stays null until a show method has run.
     */
    public static NotificationManager notificationManager;

    /**
     * Id of the notification posted most recently. The receiver notifies under this id, so each
     * tick replaces that notification instead of adding a new one.
     */
    public static int notificationId;
    public static Context context;

    /**
     * Parses a dd-MM-yyyy HH:mm:ss string in the default time zone. On a ParseException it prints
     * the stack trace and returns 0, the epoch, rather than throwing.
     */
    public static Long parseToMillis(String dateInString) {
        Long milliseconds = 0l;
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            Date d = f.parse(dateInString);
            milliseconds = d.getTime();
            System.out.println("Date in milli :: " + milliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;

    }

    /**
     * Returns the sign of l1 minus l2 as -1, 0 or 1 without subtracting, so large values cannot
     * overflow. For example, compareMillis(5, 9) gives -1 and compareMillis(9, 9) gives 0.
     */
    public static int compareMillis(long l1,long l2) {
        int result;

        if(l1 < l2) {
            result = -1;
        } else if (l1 == l2) {
            result = 0;
        } else  {
            result = 1;
        }
        return result;
    }
    /**
     * Writes the list through the default shared preferences under the given key. A Notification does not
     * convert to JSON (Gson refuses its framework fields), so the show methods keep the latest one in
     * notificationCache only.
     */
    public static void cacheNotifications( ArrayList<Notification> array, String key, Context context) {
        // The editor is handed to AppUtils.saveListAsJson, which does the writing. This method
        // only prints the JSON that call returns and does not itself commit or apply the editor.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String json = AppUtils.saveListAsJson(array, editor,key);
        System.out.println("arrayListNewChannelCache:json:" + json);

    }

    static {
        // Created but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Toast.makeText(context, "Done:", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * Tag used by the countdown receiver and by the image download log line.
     */
    public static String logTag = "a0";
    /**
     * Registers countdownReceiver for the countdown broadcast, not exported (delivery only from this app); the
     * flags form of registerReceiver exists from API 26, so older devices register it without flags.
     */
    static void registerCountdownReceiver(Context context) {
        // Switching to the application context ties the registration to the process rather than to
        // a short-lived component, and matches the context that unregisterCountdownReceiver uses.
        context = context.getApplicationContext();
        // Removing any earlier registration first means repeated show calls leave a single
        // registration, so each broadcast is handled once.
        unregisterCountdownReceiver(context);
        // The receiver only gets broadcasts whose action equals this string exactly, so the sender
        // must use the same action.
        IntentFilter filter = new IntentFilter("in.lorvitor.app.countdown_br");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(countdownReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else context.registerReceiver(countdownReceiver, filter);
    }

    /**
     * Swallows the IllegalArgumentException that unregistering a receiver that is not registered
     * throws. This lets both registerCountdownReceiver and the end-of-countdown path call it
     * without tracking state.
     */
    private static void unregisterCountdownReceiver(Context context) {
        try {
            context.getApplicationContext().unregisterReceiver(countdownReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered yet.
        }
    }

    /**
     * Handles each countdown broadcast. It clones the stored view templates, writes the remaining
     * time and progress onto the clones, and re-posts the cached notification under
     * notificationId. When the remaining time reads 0:0:0 it stops the service and unregisters
     * itself.
     */
    public static BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Uses the same class lock as the static synchronized showTextNotification and the
            // synchronized block in showImageNotification. A tick therefore never reads the views,
            // cache or id while a show call is replacing them.
            synchronized (HappyHourNotifier.class) {
            // Broadcasts without extras are ignored entirely, including the end check below.
            if (intent.getExtras() != null) {
                String timeLeftFormatted ;

                // Formatted remaining time from the sender. It is shown in both views and compared
                // with 0:0:0 further down.
                timeLeftFormatted= intent.getStringExtra("countdown");
            intent.getLongExtra("millis",0);
            // Taken as a length in milliseconds. It is divided down to seconds and used as the
            // denominator of the progress percent.
            long deffInMillis=            intent.getLongExtra("difference",0);
                Log.i(logTag, "Countdown seconds remaining: " +timeLeftFormatted);

                // Requires a prior show call, because element 0 is the notification that call
                // posted.
                notification = notificationCache.get(0);

                // When happyHour is false, the views stay as built and the cached notification is
                // re-posted unchanged.
                boolean  isHappyHours=HappyHourNotifier.happyHour;
                System.out.println("isHappyHours:"+isHappyHours);
                if (isHappyHours) {
                    tickCount++;
                    // Each tick sets its values on fresh copies of the views the show method built,
                    // so the changes of earlier ticks do not pile up in the posted notification.
                    RemoteViews collapsedViews = HappyHourNotifier.collapsedViews.clone();
                    RemoteViews expandedViews = HappyHourNotifier.expandedViews.clone();
                    // Pointing the notification at the clones makes the notify below post this
                    // tick's values. The static templates stay unchanged for the next tick.
                    notification.contentView = collapsedViews;
                    notification.bigContentView = expandedViews;
                    // In the collapsed layout the description text view is reused for the
                    // countdown line, replacing the description that the show method set.
                    collapsedViews.setTextViewText((R.id.tvNotificationDesc), "Happy Hour end in " + timeLeftFormatted);
                    expandedViews.setTextViewText(R.id.tvNotificationHappyHourTimer, timeLeftFormatted);
                    // Shows the clock icon that both show methods hide in the collapsed view, so
                    // it appears only once ticks arrive.
                    collapsedViews.setViewVisibility(R.id.ivClockIcon, View.VISIBLE);
                    collapsedViews.setTextColor(R.id.tvNotificationDesc, context.getResources().getColor(R.color.black));
                    expandedViews.setTextColor(R.id.tvNotificationHappyHourTimer, context.getResources().getColor(R.color.black));



                    // Counts ticks against the window length in seconds, using integer division.
                    // For example, with difference 3,600,000 ms (3600 s) and tickCount 900:
                    // 900*100/3600 gives 25. The int product is divided by a long, so the result
                    // is a long cast back to int.
                    int percent =(int)( tickCount*100/(deffInMillis/1000));
                    System.out.println("progress:"+percent);
                    // Maximum 100 and determinate, so percent fills the bar directly.
                    expandedViews.setProgressBar(R.id.pbNoti, 100,percent, false);
                    collapsedViews.setProgressBar(R.id.pbNoti,100,percent, false);
                }

                // Same id as the show call, so the posted notification is replaced. The builder's
                // setOnlyAlertOnce keeps these updates from sounding again.
                notificationManager.notify(notificationId, notification);

                // The end is detected by this exact text, ignoring case. Stopping the service and
                // unregistering ends further ticks.
                if (timeLeftFormatted.equalsIgnoreCase("0:0:0")) {
                    Intent stopIntent = new Intent(context, BroadcastService.class);
                    context.stopService(stopIntent);
                    unregisterCountdownReceiver(context);

                }
            }
            }
        }
    };

    /**
     * Builds collapsed and expanded text views and posts them under a new id. For a happy-hour
     * message it then checks whether the current time lies in the start to end window and starts
     * the countdown service and receiver. Because it is static synchronized, it shares the class
     * lock with countdownReceiver and with the image path's synchronized block.
     */
    public static synchronized void showTextNotification(Context context, String title, String description,
                                             String longDescription,
                                             Intent resultIntent, String startDateString,
                                            String endDateString,Boolean isHappyHour,String imageUrl) {
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");

        // This id-based resource URI replaces the name-based one above. Only this one reaches the
        // builder and the channel.
        soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification);

        long when = System.currentTimeMillis();
        // The channel id must match the channel created below on API 26 and up, or the
        // notification has no channel to post to.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "lorvitor-channel");
        // Mutates the caller's Intent. NEW_TASK together with CLEAR_TASK makes a tap start the
        // activity in a fresh task, clearing whatever that task held.
        resultIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent;
        // FLAG_IMMUTABLE exists from API 23. With request code 0 and FLAG_CANCEL_CURRENT, any
        // earlier PendingIntent matching this intent is cancelled, so only the newest notification
        // carrying it launches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);

        } else {
            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        }
        // Stored in the static fields rather than locals, so countdownReceiver can clone them on
        // later ticks.
        collapsedViews = new RemoteViews(context.getPackageName(), R.layout.custom_text_notification_view_collapsed);
        expandedViews = new RemoteViews(context.getPackageName(), R.layout.custom_text_notification_view_expanded);
        // The fromHtml overload with flags exists from API 24. The else branch sets the same views
        // with the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            expandedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            expandedViews.setTextViewText(R.id.tvNotificationDesc, Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
            expandedViews.setTextViewText(R.id.tvNotificationLongDesc, Html.fromHtml(longDescription, Html.FROM_HTML_MODE_LEGACY));

            collapsedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            collapsedViews.setTextViewText((R.id.tvNotificationDesc), Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
              // The clock icon gets its drawable in both views but is hidden in the collapsed one
              // until the receiver makes it visible.
              expandedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);
             collapsedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);

              expandedViews.setTextViewText(R.id.tvNotificationHappyHour, Html.fromHtml("Happy Hour end in ", Html.FROM_HTML_MODE_LEGACY));
              collapsedViews.setViewVisibility(R.id.ivClockIcon, View.GONE);


                 // isHappyHour is a Boolean that is unboxed here, so a null argument throws
                 // NullPointerException. A happy hour hides the long description to make room for
                 // the timer row. Otherwise the timer row, both progress bars and the clock icon
                 // are hidden.
                 if(isHappyHour){
                expandedViews.setViewVisibility(R.id.tvNotificationLongDesc, View.GONE);
                }
                if(!isHappyHour){
                    expandedViews.setViewVisibility(R.id.llNotificationHappyHour, View.GONE);
                    expandedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                    collapsedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                    collapsedViews.setViewVisibility(R.id.ivClockIcon, View.GONE);

                    collapsedViews.setTextViewText(R.id.tvNotificationDesc, Html.fromHtml( description, Html.FROM_HTML_MODE_LEGACY));
                }
               // DecoratedCustomViewStyle wraps the custom views in the system header.
               // setOnlyAlertOnce lets later re-posts under the same id update silently.
               builder
                       .setSmallIcon(R.drawable.img_notification_logo_main)
                       .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                       .setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
                       .setContentIntent(resultPendingIntent)
                       .setCustomContentView(collapsedViews)
                       .setCustomBigContentView(expandedViews)
                       .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                       .setWhen(when)
                       .setGroupSummary(true)
                       .setGroup("lorvitor-channel")
                       .setOnlyAlertOnce(true)
                       .setSound(soundUri);
                        System.out.println("This is notification");
        } else {
            expandedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title));
            expandedViews.setTextViewText(R.id.tvNotificationDesc, Html.fromHtml(description));
            expandedViews.setTextViewText(R.id.tvNotificationLongDesc, Html.fromHtml(longDescription));

            collapsedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title));
            collapsedViews.setTextViewText((R.id.tvNotificationDesc), Html.fromHtml(description));
             expandedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);
             collapsedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);

             expandedViews.setTextViewText(R.id.tvNotificationHappyHour, Html.fromHtml("Happy Hour end in "));
             collapsedViews.setViewVisibility(R.id.ivClockIcon, View.GONE);

             if(isHappyHour){
                expandedViews.setViewVisibility(R.id.tvNotificationLongDesc, View.GONE);
                }
                if(!isHappyHour){
                    expandedViews.setViewVisibility(R.id.llNotificationHappyHour, View.GONE);
                    expandedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                    collapsedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                    collapsedViews.setViewVisibility(R.id.ivClockIcon, View.GONE);

                    collapsedViews.setTextViewText((R.id.tvNotificationDesc), Html.fromHtml(description));
                }
               builder
                       .setSmallIcon(R.drawable.img_notification_logo_main)
                       .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                       .setContentTitle(Html.fromHtml(title))
                       .setContentIntent(resultPendingIntent)
                       .setCustomContentView(collapsedViews)
                       .setCustomBigContentView(expandedViews)
                       .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                       .setWhen(when)
                       .setGroupSummary(true)
                       .setGroup("lorvitor-channel")
                       .setOnlyAlertOnce(true)
                       .setSound(soundUri);

        }
        Notification notification = builder.build();

        // Auto-cancel dismisses the notification on tap. The default vibration applies on devices
        // before API 26, where the channel settings below do not exist.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // The channel is created before notify because on API 26 and up a notification needs an
        // existing channel. Once the channel exists, importance and sound set here no longer
        // change it; only the first creation counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("lorvitor-channel", "Happy Hour Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.colorPrimary));
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setSound(soundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build());
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A fresh id from the shared counter means each call posts a separate notification instead
        // of replacing the previous one.
        notificationId = NotificationIdGenerator.counter.incrementAndGet();

        // Posted before the time window is checked, so the notification appears whether or not a
        // countdown starts.
        notificationManager.notify(notificationId, notification);

        // Formatting now and parsing it back drops the milliseconds, so the comparison is on whole
        // seconds in the same format as the start and end strings. For example, 12:00:00.750
        // becomes 12:00:00.000.
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = dateFormat.format(date);
        System.out.println("Current Date:" + formattedDate);

        String givenDateString = "";
        String givenDateString1 = "";
        long timeInMilliseconds = 0, timeInMilliseconds1 = 0;
        long millisecond = parseToMillis(formattedDate);


        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        givenDateString = startDateString;    // Start time
        givenDateString1 = endDateString;
        System.out.println("givenDateString:" + givenDateString);
        System.out.println("givenEndDateString:" + givenDateString1);
        Date mDate;
        // If the start fails to parse, both times stay 0. If only the end fails, the end stays 0,
        // so res1 is 1 and the call takes the outside-window branch.
        try {
            mDate = sdf1.parse(givenDateString);
            timeInMilliseconds = mDate.getTime();
            Date mDate1 = sdf1.parse(givenDateString1);
            timeInMilliseconds1 = mDate1.getTime();
            System.out.println("Start mDate :: " + mDate.toString());
            System.out.println("endDate mDate :: " + mDate1.toString());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // res is the sign of now minus start, and res1 the sign of now minus end.
        int res = compareMillis(millisecond,timeInMilliseconds);
        int res1 = compareMillis(millisecond, timeInMilliseconds1);
        SimpleDateFormat formatter5 = new SimpleDateFormat("HH:mm:ss aa");
        String milliInSecCurrentDate1 = formatter5.format(new Date(   millisecond));
        String  startInMilli11 = formatter5.format(new Date(   timeInMilliseconds));
       String endInMilli11 = formatter5.format(new Date( timeInMilliseconds1));
        System.out.println("milliInSecCurrentDate1 :: " + milliInSecCurrentDate1);
        System.out.println("startInMilli1 :: " + startInMilli11);
        System.out.println("endInMilli1 :: " + endInMilli11);

        // These branches only log the two comparison results.
        if (res == 0) {

            Log.i("app", "Date1 is equal to Date2");

        } else if (res > 0) {

            Log.i("app", "Date1 is after Date2");

        } else if (res < 0) {

            Log.i("app", "Date1 is before Date2");

        }
        if (res1 == 0) {

            Log.i("app", "Date11 is equal to Date2");

        } else if (res1 > 0) {

            Log.i("app", "Date11 is after Date2");

        } else if (res1 < 0) {

            Log.i("app", "Date11 is before Date2");

        }
        // A fresh one-element list makes this notification the one the receiver re-posts.
        notificationCache=new ArrayList<>();
notificationCache.add(notification);
        HappyHourNotifier.context=context;
     // Inside the window means start ≤ now < end. For example, with start 18:00:00 and end
     // 19:00:00 on the same day, now at 18:00:00 gives res 0 and res1 -1, so it is inside; at
     // 19:00:00 res1 is 0, so it is outside.
     if(isHappyHour)   {
         if((res >0 || res ==0)&&(res1 <0)) {
             Log.i("app", "Current date is in between Date1 and Date2");
                             HappyHourNotifier.endDateString=endDateString;
             HappyHourNotifier.happyHour = isHappyHour;
             HappyHourNotifier.timerActive=true;
             tickCount = 0;
             inHappyHourRange=true;
                             // The service receives the id of the notification just posted. On API
                             // 26 and up it is started as a foreground service, which then has to
                             // call startForeground promptly.
                             Intent intent = new Intent(context, BroadcastService.class);
                             intent.putExtra("ID", notificationId);
                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                 context.startForegroundService(intent);
                             } else context.startService(intent);
                             // Registration follows the service start. tickCount was reset above
                             // so progress begins at zero.
                             registerCountdownReceiver(context);

                         }
             else {

             System.out.println("No Timer started");
                 // Before the start or at or after the end, the timer row and bars are hidden on
                 // the templates the receiver clones. The service and receiver are still started,
                 // this time without the id extra.
                 expandedViews.setViewVisibility(R.id.llNotificationHappyHour, View.GONE);
                 expandedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                 collapsedViews.setViewVisibility(R.id.pbNoti, View.GONE);

                 HappyHourNotifier.startDateString=startDateString;
                 HappyHourNotifier.endDateString=endDateString;
                 HappyHourNotifier.happyHour = isHappyHour;
                 HappyHourNotifier.timerActive=true;
                 tickCount = 0;
                 HappyHourNotifier.inHappyHourRange=false;

                 HappyHourNotifier.title= title;
                 HappyHourNotifier.longDescription= longDescription;
                 HappyHourNotifier.description= description;
                 HappyHourNotifier.imageUrl= imageUrl;

                 Intent intent = new Intent(context, BroadcastService.class);

                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     context.startForegroundService(intent);
                 } else context.startService(intent);
                 registerCountdownReceiver(context);

             }
         }
        // Re-posts under the same id; setOnlyAlertOnce keeps it from alerting a second time.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Returns without posting when description is empty. It uses the text layout when imageUrl is
     * empty. Otherwise it downloads the URL synchronously on the calling thread, which Android
     * refuses on the main thread, and falls back to the text layout when no bitmap results. A
     * non-empty imageUrl that does not match a web URL posts nothing.
     */
    public static void showImageNotification(Context context, String title, String description,
                            String longDescription,
                            Intent resultIntent, String imageUrl, String startDateString,
                            String endDateString,Boolean isHappyHour) {

        if (TextUtils.isEmpty(description)) {
            return;
        }

        // TextUtils.isEmpty is true for both null and empty, so a null URL also takes the text
        // path.
        if (TextUtils.isEmpty(imageUrl)) {
            showTextNotification(context, title, description,
                    longDescription,
                    resultIntent, startDateString,
                    endDateString,isHappyHour,imageUrl);

        } else if (imageUrl != null && Patterns.WEB_URL.matcher(imageUrl).matches()) {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;

            // An IOException is printed and leaves bitmap null, which sends the call to the text
            // fallback at the end.
            try {
                            Log.e(logTag, "getBitmapFromURL: ");
                            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream in = connection.getInputStream();
                            try {
                                // decodeStream returns null for data it cannot decode, which also
                                // leads to the text fallback.
                                bitmap  = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
            } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

            System.out.println("noti_imageUrl::::" + imageUrl);

            if (bitmap != null) {
                // Same class lock as showTextNotification and countdownReceiver, so the receiver
                // never sees this call's fields half written.
                synchronized (HappyHourNotifier.class) {

                    Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");

                    soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification);

                long when = System.currentTimeMillis();
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "lorvitor-channel");
                resultIntent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);

                } else {
                    resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                }
                AppWidgetManager.getInstance(context);
                 // Image layouts, which contain the banner view, replace the static templates the
                 // receiver clones.
                 collapsedViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_view_collapsed);
                 expandedViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_view_expanded);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    expandedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                    expandedViews.setTextViewText(R.id.tvNotificationDesc, Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));

                    collapsedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                    collapsedViews.setTextViewText((R.id.tvNotificationDesc), Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                    expandedViews.setTextViewText(R.id.tvNotificationHappyHour, Html.fromHtml("Happy Hour end in ", Html.FROM_HTML_MODE_LEGACY));

                    int originalWidth = bitmap.getWidth();
                    int originalHeight = bitmap.getHeight();
                    System.out.println("width1:" + originalWidth);
                    System.out.println("height1:" + originalHeight);
                    bitmap.getWidth();
                    bitmap.getHeight();
                    Bitmap.createScaledBitmap(
                            bitmap, originalWidth, originalHeight, false);

                    // The banner shows the bitmap as downloaded. setInt calls
                    // ImageView.setMaxHeight by name, capping the view at the bitmap's pixel
                    // height; for example, a 1080x540 image gives a maximum height of 540.
                    expandedViews.setImageViewBitmap(R.id.imgNotificationBanner, bitmap);
                    expandedViews.setInt(R.id.imgNotificationBanner, "setMaxHeight", originalHeight);
                    expandedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);
                    collapsedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);
                    // The collapsed clock stays hidden until the receiver shows it on a tick.
                    collapsedViews.setViewVisibility(R.id.ivClockIcon, View.GONE);

                    // Unlike the text path, a happy hour keeps no separate long description here,
                    // since the image layouts get no long description text.
                    if(!isHappyHour){
                        expandedViews.setViewVisibility(R.id.llNotificationHappyHour, View.GONE);
                        expandedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                        collapsedViews.setViewVisibility(R.id.pbNoti, View.GONE);

                    }

                    new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .build();


                 // setPriority(MAX) sets importance on devices before API 26. On newer devices the
                 // channel's IMPORTANCE_HIGH decides instead.
                 builder
                            .setSmallIcon(R.drawable.img_notification_logo_main)
                            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
                            .setContentIntent(resultPendingIntent)
                            .setCustomContentView(collapsedViews)
                            .setCustomBigContentView(expandedViews)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setOngoing(false)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(when)
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true)
                            .setGroupSummary(true)
                            .setGroup("lorvitor-channel")
                            .setSound(soundUri);
                } else {

                    expandedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title));
                    expandedViews.setTextViewText(R.id.tvNotificationDesc, Html.fromHtml(description));
                    collapsedViews.setTextViewText(R.id.tvNotificationTitle, Html.fromHtml(title));
                    collapsedViews.setTextViewText((R.id.tvNotificationDesc), Html.fromHtml(description));
                    bitmap.getWidth();
                    int height = bitmap.getHeight();
                    expandedViews.setImageViewBitmap(R.id.imgNotificationBanner, bitmap);
                    expandedViews.setInt(R.id.imgNotificationBanner, "setMaxHeight", height);
                    expandedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);
                    collapsedViews.setImageViewResource(R.id.ivClockIcon, R.drawable.ic_timer_noti);
                    expandedViews.setTextViewText(R.id.tvNotificationHappyHour, Html.fromHtml("Happy Hour end in "));

                    collapsedViews.setViewVisibility(R.id.ivClockIcon, View.GONE);
                    // Only this pre-API-24 branch sets the black text colors at build time. On
                    // newer devices the receiver applies them on the first tick.
                    collapsedViews.setTextColor(R.id.tvNotificationDesc, context.getResources().getColor(R.color.black));
                    expandedViews.setTextColor(R.id.tvNotificationHappyHourTimer, context.getResources().getColor(R.color.black));

                    if(!isHappyHour){
                        expandedViews.setViewVisibility(R.id.llNotificationHappyHour, View.GONE);
                        expandedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                        collapsedViews.setViewVisibility(R.id.pbNoti, View.GONE);

                    }
                    builder
                            .setSmallIcon(R.drawable.img_notification_logo_main)
                            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .setContentTitle(Html.fromHtml(title))
                            .setContentIntent(resultPendingIntent)
                            .setCustomContentView(collapsedViews)
                            .setCustomBigContentView(expandedViews)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setWhen(when)
                            .setGroupSummary(true)
                            .setGroup("lorvitor-channel")
                            .setOnlyAlertOnce(true)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setSound(soundUri);

                }
                Notification notification = builder.build();

                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
                notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    NotificationChannel notificationChannel = new NotificationChannel("lorvitor-channel", "Happy Hour Channel", NotificationManager.IMPORTANCE_HIGH);
                    // Adds badge display on top of the settings the text path gives this channel,
                    // but only when the channel is created here for the first time.
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setSound(soundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build());
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // Same shared counter as the text path, so image and text notifications never
                // reuse an id.
                notificationId = NotificationIdGenerator.counter.incrementAndGet();

                notificationManager.notify(notificationId, notification);

                System.out.println("notification111111111:" + notification);
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String formattedDate = dateFormat.format(date);
                System.out.println("Current Date:" + formattedDate);

                String givenDateString1 = "";
                long timeInMilliseconds = 0, timeInMilliseconds1 = 0;
                // Same whole-second truncation as the text path, so now compares with the start
                // and end strings at second precision.
                long millisecond = parseToMillis(formattedDate);


                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String givenDateString = startDateString;    // Start time
                givenDateString1 = endDateString;
                System.out.println("givenDateString:" + givenDateString);
                System.out.println("givenEndDateString:" + givenDateString1);

                Date mDate;
                try {
                    mDate = sdf1.parse(givenDateString);
                    timeInMilliseconds = mDate.getTime();
                    Date mDate1 = sdf1.parse(givenDateString1);
                    timeInMilliseconds1 = mDate1.getTime();
                    System.out.println("Start mDate :: " + mDate.toString());
                    System.out.println("endDate mDate :: " + mDate1.toString());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same start ≤ now < end test as the text path. A failed parse leaves the affected
                // time at 0.
                int res = compareMillis(millisecond, timeInMilliseconds);
                int res1 = compareMillis(millisecond,timeInMilliseconds1);
                SimpleDateFormat formatter5 = new SimpleDateFormat("HH:mm:ss aa");
                String milliInSecCurrentDate1 = formatter5.format(new Date(millisecond));
                String startInMilli1 = formatter5.format(new Date(   timeInMilliseconds));
                String endInMilli1 = formatter5.format(new Date( timeInMilliseconds1));

                System.out.println("milliInSecCurrentDate1 :: " + milliInSecCurrentDate1);
                System.out.println("startInMilli1 :: " + startInMilli1);
                System.out.println("endInMilli1 :: " + endInMilli1);

                if (res == 0) {

                    Log.i("app", "current date is equal to start date");

                } else if (res > 0) {

                    Log.i("app", "current date is after start date");

                } else if (res < 0) {

                    Log.i("app", "current date is before start date");

                }
                if (res1 == 0) {

                    Log.i("app", "current date is equal to end date");

                } else if (res1 > 0) {

                    Log.i("app", "current date is after end date");

                } else if (res1 < 0) {

                    Log.i("app", "current date is before end date");

                }
                // The image notification becomes element 0 for the receiver.
                notificationCache=new ArrayList<>();
                notificationCache.add(notification);
                HappyHourNotifier.context=context;

                System.out.println("again call");
                    if(isHappyHour) {
                if((res >0 || res ==0)&&(res1 <0)) {
                    Log.i("app", "Current date is in between Date1 and Date2");
                                                HappyHourNotifier.endDateString=endDateString;
                                                HappyHourNotifier.happyHour = isHappyHour;
                                                HappyHourNotifier.timerActive=true;
                    HappyHourNotifier.inHappyHourRange=true;
                                                tickCount = 0;
                                                // Inside the window the service gets the id of this
                                                // notification. Outside it, the branch below hides
                                                // the timer row and bars on the templates and starts
                                                // the service without the id.
                                                Intent intent = new Intent(context, BroadcastService.class);
                                                intent.putExtra("ID", notificationId);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    context.startForegroundService(intent);
                                                } else context.startService(intent);
                                                registerCountdownReceiver(context);

                                            }   else {

                    System.out.println("No Timer started");
                    expandedViews.setViewVisibility(R.id.llNotificationHappyHour, View.GONE);
                    expandedViews.setViewVisibility(R.id.pbNoti, View.GONE);
                    collapsedViews.setViewVisibility(R.id.pbNoti, View.GONE);

                    HappyHourNotifier.startDateString=startDateString;
                    HappyHourNotifier.endDateString=endDateString;
                    HappyHourNotifier.happyHour = isHappyHour;
                    HappyHourNotifier.timerActive=true;
                    tickCount = 0;
                    HappyHourNotifier.inHappyHourRange=false;

                    HappyHourNotifier.title= title;
                    HappyHourNotifier.longDescription= longDescription;
                    HappyHourNotifier.description= description;
                    HappyHourNotifier.imageUrl= imageUrl;

                    Intent intent = new Intent(context, BroadcastService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else context.startService(intent);
                    registerCountdownReceiver(context);

                }
            }
                // Re-posts under the same id; setOnlyAlertOnce keeps it silent.
                notificationManager.notify(notificationId, notification);
                }


            } else {

                // Reached only when the URL matched but the download threw or could not be
                // decoded. The call then posts the text layout with the same arguments.
                showTextNotification(context, title, description,
                        longDescription,
                        resultIntent, startDateString,
                        endDateString,isHappyHour,imageUrl);
            }
        }
    }
}
