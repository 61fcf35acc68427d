package app.entity;

/** A row of the essential-service downloads: its title and the file's address. */
public class DownloadItem2 {
    public String title;
    public String fileUrl;

    public DownloadItem2(String title, String fileUrl) {
        this.title = title;
        this.fileUrl = fileUrl;
    }
}
