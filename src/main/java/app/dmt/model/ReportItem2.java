package app.dmt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One money-transfer transaction as get-agent-transaction returns it: the history rows and the
 * receipt read it. status is "1" for a successful leg in a receipt and a word ("Successful",
 * "Pending", ...) in the history list.
 */
public class ReportItem2 implements Parcelable {
    public String transactionId, orderId, referenceNumber, status, channel, dateTime, time;
    public String senderName, senderMobileNumber, mobile, beneficiaryName, accountNumber, bankName, ifscCode;
    public String agent, aadhaarNumber, refTxn, userId, agentId, agentCommission, distId, distCommission;
    public String superDistId, superDistCommission, masterDistId, masterDistCommission;
    public double amount, serviceCharge;
    public boolean isImps;

    public ReportItem2() {
    }

    private String[] texts() {
        return new String[]{transactionId, orderId, referenceNumber, status, channel, dateTime, time,
                senderName, senderMobileNumber, mobile, beneficiaryName, accountNumber, bankName, ifscCode,
                agent, aadhaarNumber, refTxn, userId, agentId, agentCommission, distId, distCommission,
                superDistId, superDistCommission, masterDistId, masterDistCommission};
    }

    protected ReportItem2(Parcel in) {
        String[] t = in.createStringArray();
        int i = 0;
        transactionId = t[i++]; orderId = t[i++]; referenceNumber = t[i++]; status = t[i++]; channel = t[i++];
        dateTime = t[i++]; time = t[i++]; senderName = t[i++]; senderMobileNumber = t[i++]; mobile = t[i++];
        beneficiaryName = t[i++]; accountNumber = t[i++]; bankName = t[i++]; ifscCode = t[i++]; agent = t[i++];
        aadhaarNumber = t[i++]; refTxn = t[i++]; userId = t[i++]; agentId = t[i++]; agentCommission = t[i++];
        distId = t[i++]; distCommission = t[i++]; superDistId = t[i++]; superDistCommission = t[i++];
        masterDistId = t[i++]; masterDistCommission = t[i];
        amount = in.readDouble();
        serviceCharge = in.readDouble();
        isImps = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(texts());
        dest.writeDouble(amount);
        dest.writeDouble(serviceCharge);
        dest.writeInt(isImps ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportItem2> CREATOR = new Creator<ReportItem2>() {
        @Override
        public ReportItem2 createFromParcel(Parcel in) {
            return new ReportItem2(in);
        }

        @Override
        public ReportItem2[] newArray(int size) {
            return new ReportItem2[size];
        }
    };
}
