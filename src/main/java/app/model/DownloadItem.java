package app.model;

/** A download item as the server's JSON carries it (keys = field names). */
public class DownloadItem {
    public String fileUrl;
    public String title;
}
