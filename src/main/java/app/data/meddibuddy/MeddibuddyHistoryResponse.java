package app.data.meddibuddy;

import java.util.ArrayList;

/** The MediBuddy report answer: data.items, one row per plan sold. */
public class MeddibuddyHistoryResponse {
    public Data data;

    public static class Data {
        public ArrayList<ReportItem> items;
    }

    public static class ReportItem {
        public String transactionId;
        public String time;
        public String name;
        public String mobileNo;
        public String email;
        public String payMode;
        public String source;
        public String amount;
        public String commission;
        public String tds;
        public String status;
    }
}
