package in.lorvitor.app.utils;

/** The log tags the reward banners and their answers write under. */
public final class AppController {

    public static final String TAG = AppController.class.getSimpleName();
    public static final String LOG_TAG = TAG;

    private AppController() {
    }
}
