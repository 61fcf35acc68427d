package app.model;

/** A downloadable file of the marketing material (keys = field names): its title and address. */
public class MarketingDocument {
    public String title;
    public String url;
}
