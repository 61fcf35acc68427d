package app.listener;

/** What a screen does when the dialog or list it opened reports back. */
public interface ClickCallback {
    void onCallback();
}
