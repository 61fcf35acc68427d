package app.data;

/** A certificate as the server's JSON carries it (keys = field names). */
public class Certificate {
    public String englishPoster;
    public String hindiPoster;
    public String idCard;
    /** The agent's certificate file (the certificate download answer). */
    public String url;
}
