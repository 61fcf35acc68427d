package app.model;

import java.util.ArrayList;

/** The prepaid card report: data.items. */
public class PrepaidReportResponse {
    public PrepaidReportData data;

    public static class PrepaidReportData {
        public ArrayList<PrepaidReport> items;

        public static class PrepaidReport {
            public String time;
            public String transactionId;
            public String source;
            public String cardRefNo;
            public String prepaidAmount;
            public String transactionType;
            public String commission;
            public String tds;
            public String status;
        }
    }
}
