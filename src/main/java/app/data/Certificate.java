package app.data;

/** A certificate as the server's JSON carries it (keys = field names). */
public class Certificate {
    public String englishPoster;
    public String hindiPoster;
    public String idCard;
}
