package app.model;

import java.util.ArrayList;

/** The online-seller report answer: data.items. */
public class OnlineSellerReportResponse {
    public Data data;

    public static class Data {
        public ArrayList<OnlineSellerReportItem> items;

        public static class OnlineSellerReportItem {
            public String transactionId;
            public String time;
            public String customerName;
            public String mobileNo;
            public String emailId;
            public String payMode;
            public String source;
            public String amount;
            public String commission;
            public String tds;
            public String status;
        }
    }
}
