package app.model;

/** The answer of a partner page request (motor insurance): its code or status and the page's URL. */
public class PartnerPageResponse {
    public int code;
    public int status;
    public Data data;

    public static class Data {
        public String url;
    }
}
