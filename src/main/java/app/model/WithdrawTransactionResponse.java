package app.model;

import java.util.ArrayList;

/** The withdrawal history answer: {"statusCode": 200, "data": {"transactions": [...]}}. */
public class WithdrawTransactionResponse {
    public int statusCode;
    public TransactionData data;

    public static class TransactionData {
        public ArrayList<TransactionEntry> transactions = new ArrayList<>();

        /** A withdrawal as the history lists it. */
        public static class TransactionEntry {
            public int id;
            public String transactionId;
            public String time;
            public String status;
            public String mobile;
            public String aadhaar;
            public String remark;
            public double amount;
            public double serviceCharge;
        }
    }
}
