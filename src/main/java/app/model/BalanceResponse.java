package app.model;

/** The answer to a card balance enquiry: code 200 and data.info with the balance. */
public class BalanceResponse {
    public int code;
    public Data data;

    public static class Data {
        public Info info;
    }

    public static class Info extends StatusResponse.Result {
        public String balance;
    }
}
