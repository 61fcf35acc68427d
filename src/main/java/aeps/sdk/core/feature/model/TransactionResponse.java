package aeps.sdk.core.feature.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/** The answer of an AEPS initiate: status, type, balance and, for a statement, its lines (JSON). */
public class TransactionResponse implements Parcelable {
    public String transactionId, status, responseCode, transactionType, balance, amount, aadhaarNumber,
            mobileNumber, bankName, rrn, date, statement;

    public TransactionResponse(JSONObject json) {
        transactionId = json.optString("transaction_id");
        status = json.optString("status");
        responseCode = json.optString("response_code");
        transactionType = json.optString("transaction_type");
        balance = json.optString("balance");
        amount = json.optString("amount");
        aadhaarNumber = json.optString("aadhar_number");
        mobileNumber = json.optString("mobile");
        bankName = json.optString("bank_name");
        rrn = json.optString("rrn_number");
        date = json.optString("date");
        JSONArray lines = json.optJSONArray("statement");
        statement = lines == null ? "[]" : lines.toString();
    }

    TransactionResponse(Parcel in) {
        String[] values = in.createStringArray();
        transactionId = values[0];
        status = values[1];
        responseCode = values[2];
        transactionType = values[3];
        balance = values[4];
        amount = values[5];
        aadhaarNumber = values[6];
        mobileNumber = values[7];
        bankName = values[8];
        rrn = values[9];
        date = values[10];
        statement = values[11];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{transactionId, status, responseCode, transactionType, balance, amount,
                aadhaarNumber, mobileNumber, bankName, rrn, date, statement});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            return new TransactionResponse(in);
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}
