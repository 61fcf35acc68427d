package app.entity;

/** A row of the essential-service downloads: its title and the file's address. */
public class EssentialDownloadItem {
    public String title;
    public String fileUrl;

    public EssentialDownloadItem(String title, String fileUrl) {
        this.title = title;
        this.fileUrl = fileUrl;
    }
}
