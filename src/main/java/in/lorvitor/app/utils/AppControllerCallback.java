package in.lorvitor.app.utils;

/** The app's notice that the user took a screenshot, handed to the complaint prompt. */
public interface AppControllerCallback {
}
