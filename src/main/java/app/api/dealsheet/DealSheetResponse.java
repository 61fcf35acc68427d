package app.api.dealsheet;

import app.model.JsonParcelable;

/** The bank-account deal sheet's slabs (in the user deal answer's report, under "bank_account"). */
public class DealSheetResponse {

    public static class Data {

        /** A bank-account slab: the transaction type, the bank, how the value is given and the commission. */
        public static class ReportItem extends JsonParcelable {
            public static final Creator<ReportItem> CREATOR = creator(ReportItem.class);
            public String transactionType;
            public String bankName;
            public String valueIn;
            public String commission;
        }
    }
}
