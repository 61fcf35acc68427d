package app.module.lic;

import java.util.ArrayList;

/** The LIC report for a date range and status: data.items, one row a premium payment. */
public class LicReportResponse {
    public Data data;

    public static class Data {
        public ArrayList<LicReportItem> items;
    }

    public static class LicReportItem {
        public String transactionId;
        public String name;
        public String mobileNo;
        public String payMode;
        public String source;
        public String amount;
        public String commission;
        public String tds;
        public String status;
        public String time;
    }
}
