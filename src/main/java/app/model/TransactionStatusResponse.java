package app.model;

/** The answer to a transaction status check: payload.details.message says where the transaction stands. */
public class TransactionStatusResponse {
    public Payload payload;

    public static class Payload {
        public Details details;

        public static class Details {
            public String message;
        }
    }
}
