package app.dmt.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A bank from get-banks, with its IFSC prefix; returned by the bank picker as "SelBank". */
public class BankItem implements Parcelable {
    public String id, name, ifsc;

    public BankItem() {
    }

    protected BankItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        ifsc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(ifsc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankItem> CREATOR = new Creator<BankItem>() {
        @Override
        public BankItem createFromParcel(Parcel in) {
            return new BankItem(in);
        }

        @Override
        public BankItem[] newArray(int size) {
            return new BankItem[size];
        }
    };
}
