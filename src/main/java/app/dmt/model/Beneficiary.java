package app.dmt.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A sender's registered beneficiary bank account. */
public class Beneficiary implements Parcelable {
    public String id, holderName, accountNumber, ifsc, bankCode, bankName;

    public Beneficiary() {
    }

    protected Beneficiary(Parcel in) {
        id = in.readString();
        holderName = in.readString();
        accountNumber = in.readString();
        ifsc = in.readString();
        bankCode = in.readString();
        bankName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(holderName);
        dest.writeString(accountNumber);
        dest.writeString(ifsc);
        dest.writeString(bankCode);
        dest.writeString(bankName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Beneficiary> CREATOR = new Creator<Beneficiary>() {
        @Override
        public Beneficiary createFromParcel(Parcel in) {
            return new Beneficiary(in);
        }

        @Override
        public Beneficiary[] newArray(int size) {
            return new Beneficiary[size];
        }
    };
}
