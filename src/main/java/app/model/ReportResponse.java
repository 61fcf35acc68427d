package app.model;

import java.util.ArrayList;

/** A report answer: data holds the report rows (items) and, for some reports, the transactions. */
public class ReportResponse {
    public ReportData data;

    public static class ReportData {
        public ArrayList<ReportItem> items;
        public ArrayList<Data.ReportItem> transactions;

        /** A report row under the name the report screens use; see Data.ReportItem. */
        public static class ReportItem extends Data.ReportItem {
        }
    }

    public static class Data {

        /** One report row (recharge/DTH reports). */
        public static class ReportItem {
            public String transactionId;
            public String dthAmount;
            public String dthDisAmount;
            public String mobile;
            public String name;
            public String netAmount;
            public String source;
            public String status;
            public String time;
        }

        /** One transaction of a report answer. */
        public static class Transaction {
            public String transactionId;
            public String amount;
            public String status;
            public String time;
        }
    }
}
