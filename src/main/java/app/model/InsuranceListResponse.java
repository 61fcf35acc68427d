package app.model;

import java.util.ArrayList;

/** The agent's LIC premium transactions (the transactions list and its search). */
public class InsuranceListResponse {
    public int status;
    public Data data;

    public static class Data {
        public ArrayList<Transaction> items;

        public static class Transaction {
            public String transactionId;
            public String policyNo;
            public String name;
            public String mobile;
            public String amount;
            public String mode;
            public String status;
            public String time;
        }
    }
}
