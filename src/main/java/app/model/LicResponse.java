package app.model;

import java.util.ArrayList;

/** The insurance records list as the server's JSON carries it: data.items (the latest) or data.list (a search). */
public class LicResponse {
    public Data data;

    public static class Data {
        public ArrayList<TransactionRecord> items, list;

        public static class TransactionRecord {
            public String insuranceSource, insuranceType, transactionId, insurancePremium, amount, mobileNo, customerName, time, status;
        }
    }
}
