package app.data;

/** A video item as the server's JSON carries it (keys = field names). */
public class VideoItem {
}
