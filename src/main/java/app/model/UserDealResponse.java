package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The agent's deal sheet (commission and charge slabs per service) as the server answers it:
 * {"status", "message", "data": {"services": [...], "dmt": [...], "aeps": [...], "bbps": [...], "recharge": [...],
 * "matm": [...], "report": {"insurance": [...], ...}}}. The lists outside report are read by ResponseParser's
 * user-deal parsers; report holds the other services' slabs, each under its service's key.
 */
public class UserDealResponse {

    public Data data;

    public static class Data {
        public WalletReportData.WalletReport report;

        /** A micro FD slab: how the value is given and the commission. */
        public static class MicroFdItem extends JsonParcelable {
            public static final Creator<MicroFdItem> CREATOR = creator(MicroFdItem.class);
            public String valueIn;
            public String commission;
        }
    }

    public static class WalletReportData {

        /** The slabs of the services whose deal-sheet tabs take their list in their own argument key. */
        public static class WalletReport {
            @SerializedName("insurance")
            public ArrayList<InsuranceDeal> amount;
            @SerializedName("payment_acceptance")
            public ArrayList<PaymentAcceptance> date;
            @SerializedName("cash_collection")
            public ArrayList<CashCollectionDeal> status;
            @SerializedName("wallet")
            public ArrayList<WalletDealItem> type;
            @SerializedName("adhar_pay")
            public ArrayList<DealItem> fee;
            @SerializedName("bank_account")
            public ArrayList<app.api.dealsheet.DealSheetResponse.Data.ReportItem> tax;
            @SerializedName("cash_deposit")
            public ArrayList<DealSheetItem> netAmount;
            @SerializedName("credit")
            public ArrayList<CreditDeal> reference;
            @SerializedName("lic")
            public ArrayList<DealSheetItem2> remarks;
            @SerializedName("med")
            public ArrayList<MediBuddyDeal> channel;
            @SerializedName("mirco_fd")
            public ArrayList<Data.MicroFdItem> fromDate;
            @SerializedName("os")
            public ArrayList<DealSheetItem> toDate;
            @SerializedName("ott")
            public ArrayList<OttDeal> mode;
            @SerializedName("pan")
            public ArrayList<ReportItem> total;
            @SerializedName("payout")
            public ArrayList<PayoutItem> count;

            public static class InsuranceDeal extends JsonParcelable {
                public static final Creator<InsuranceDeal> CREATOR = creator(InsuranceDeal.class);
                public String insuranceType;
                public String valueIn;
                public String commission;
            }

            public static class PaymentAcceptance extends JsonParcelable {
                public static final Creator<PaymentAcceptance> CREATOR = creator(PaymentAcceptance.class);
                public String mode;
                public String value;
                public String serviceCharge;
            }

            public static class CashCollectionDeal extends JsonParcelable {
                public static final Creator<CashCollectionDeal> CREATOR = creator(CashCollectionDeal.class);
                public String billerType;
                public String billerName;
                public String value;
                public String commission;
            }

            public static class WalletDealItem extends JsonParcelable {
                public static final Creator<WalletDealItem> CREATOR = creator(WalletDealItem.class);
                public String topUp;
                public String valueIn;
                public String commission;
            }

            /** An Aadhaar Pay slab: how the service charge is given and the charge. */
            public static class DealItem extends JsonParcelable {
                public static final Creator<DealItem> CREATOR = creator(DealItem.class);
                public String serviceChargeIn;
                public String serviceCharge;
            }

            /** A cash deposit slab (transaction type, amount range) or an online seller slab: value-in and commission. */
            public static class DealSheetItem extends JsonParcelable {
                public static final Creator<DealSheetItem> CREATOR = creator(DealSheetItem.class);
                public String type;
                public String amount;
                public String valueIn;
                public String commission;
            }

            public static class CreditDeal extends JsonParcelable {
                public static final Creator<CreditDeal> CREATOR = creator(CreditDeal.class);
                public String amount;
                public String serviceChargeIn;
                public String serviceCharge;
            }

            /** An LIC premium slab by payment mode. */
            public static class DealSheetItem2 extends JsonParcelable {
                public static final Creator<DealSheetItem2> CREATOR = creator(DealSheetItem2.class);
                public String paymentMode;
                public String value;
                public String commission;
            }

            public static class MediBuddyDeal extends JsonParcelable {
                public static final Creator<MediBuddyDeal> CREATOR = creator(MediBuddyDeal.class);
                public String value;
                public String commission;
            }

            public static class OttDeal extends JsonParcelable {
                public static final Creator<OttDeal> CREATOR = creator(OttDeal.class);
                public String operator;
                public String valueIn;
                public String commission;
            }

            /** A PAN card slab by PAN type. */
            public static class ReportItem extends JsonParcelable {
                public static final Creator<ReportItem> CREATOR = creator(ReportItem.class);
                public String panType;
                public String value;
                public String commission;
            }

            public static class PayoutItem extends JsonParcelable {
                public static final Creator<PayoutItem> CREATOR = creator(PayoutItem.class);
                public String amountRange;
                public String valueIn;
                public String serviceCharge;
            }
        }
    }
}
