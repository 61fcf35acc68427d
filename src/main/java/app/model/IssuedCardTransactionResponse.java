package app.model;

import java.util.ArrayList;

/** The issued cards' transactions: statusCode 200 and data.transactions. */
public class IssuedCardTransactionResponse {
    public int statusCode;
    public TopTransactionData data;

    public static class TopTransactionData {
        public ArrayList<TransactionItem> transactions;

        /** One card issued (keys = field names). */
        public static class TransactionItem {
            public String status;
            public String time;
            public String cardRef;
            public String cardType;
            public String transactionId;
            public String amount;
            public String mobile;
            public String email;
        }
    }
}
