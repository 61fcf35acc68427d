package app.dmt.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A remitter (sender) as the sender lookup and registration screens hold it. */
public class Sender implements Parcelable {
    public String mobileNumber, firstName, lastName, address;

    public Sender() {
    }

    protected Sender(Parcel in) {
        mobileNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sender> CREATOR = new Creator<Sender>() {
        @Override
        public Sender createFromParcel(Parcel in) {
            return new Sender(in);
        }

        @Override
        public Sender[] newArray(int size) {
            return new Sender[size];
        }
    };
}
