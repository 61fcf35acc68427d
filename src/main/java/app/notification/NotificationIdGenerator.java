package app.notification;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out the ids of the app's system notifications, a new one each time, so earlier ones stay in the shade. */
public final class NotificationIdGenerator {

    public static final AtomicInteger counter = new AtomicInteger();

    private NotificationIdGenerator() {
    }
}
