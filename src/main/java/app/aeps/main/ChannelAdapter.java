package app.aeps.main;

/** The channel picker of the AEPS form; the form builds it as radio buttons in radioGroupChannel. */
public interface ChannelAdapter {
}
