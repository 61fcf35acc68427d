package app.model;

import java.util.ArrayList;

/** The merchant-loan transactions answer (keys = field names): statusCode and data.transactions. */
public class TransactionListResponse {

    public int statusCode;
    public Data data;

    public static class Data {
        public ArrayList<MerchantLoanTransaction> transactions = new ArrayList<>();

        /** One movement of the merchant loan: an application, a disbursal or a repayment. */
        public static class MerchantLoanTransaction {
            public String dateTime;
            public String transactionId;
            public String remark;
            public String amount;
            public String source;
            public String status;
        }
    }
}
