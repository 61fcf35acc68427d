package app.model;

/** A page the app opens: a card's (data.details, with its message) or a pending KYC document's (data.document). */
public class CardResponse {
    public Data data;

    public static class Data {
        public Details details;
        public Details document;
    }

    public static class Details {
        public String message;
        public String url;
    }
}
