package app.model;

import java.util.ArrayList;

/** The insurance report as the server's JSON carries it (keys = field names): data.items, one row a policy sold. */
public class InsuranceReportResponse {
    public InsuranceReportData data;

    public static class InsuranceReportData {
        public ArrayList<InsuranceReportItem> items;

        public static class InsuranceReportItem {
            public String name, transactionId, source, amount, commission, tds, time, vendorMsg, insuranceType, status;
        }
    }
}
