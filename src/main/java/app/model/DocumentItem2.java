package app.model;

/** A downloadable file of the marketing material (keys = field names): its title and address. */
public class DocumentItem2 {
    public String title;
    public String url;
}
