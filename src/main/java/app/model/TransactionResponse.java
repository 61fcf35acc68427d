package app.model;

import java.util.ArrayList;

/**
 * A transactions answer: data.transactions (online-seller rows), data.items, or payload.transactions,
 * with statusCode.
 */
public class TransactionResponse {
    public int statusCode;
    public TransactionData data;
    public Payload payload;

    public static class TransactionData {
        public ArrayList<OnlineTransactionItem> transactions;
        public ArrayList<app.model.card.top.TransactionItem> items;

        /** An online-seller row under the name some screens use; see TransactionResponse.OnlineTransactionItem. */
        public static class OnlineTransactionItem extends TransactionResponse.OnlineTransactionItem {
        }

        public static class TransactionItem extends Data.Transaction {
        }
    }

    public static class Data {

        /** One transaction row. */
        public static class Transaction {
            public String transactionId;
            public String amount;
            public String status;
            public String time;
            public String mobile;
            public String name;
        }
    }

    public static class Payload {
        public ArrayList<TransactionItem> transactions;

        /** A MediBuddy plan sale also names the customer's e-mail, the plan and the MediBuddy user id. */
        public static class TransactionItem extends Data.Transaction {
            public String email;
            public String plan;
            public String mbUserId;
        }
    }

    /** One online-seller transaction. */
    public static class OnlineTransactionItem {
        public String transactionId;
        public String time;
        public String name;
        public String mobile;
        public String email;
        public String category;
        public String pan;
        public String gst;
        public String source;
        public String remark;
        public String status;
    }
}
