package app.data;

/** A video item as the server's JSON carries it (keys = field names). */
public class VideoItem {
    public String title;
    public String description;
    /** The video's picture and the address the video opens at. */
    public String imageUrl;
    public String url;
}
