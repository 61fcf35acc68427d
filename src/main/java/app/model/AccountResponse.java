package app.model;

/** An upload/registration answer: data carries the record id, its label and the request counts. */
public class AccountResponse {
    public Data data;

    public static class Data {
        public int id;
        public String label;
        public int value;
        public int requestCount;
    }
}
