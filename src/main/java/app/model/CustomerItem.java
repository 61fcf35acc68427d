package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A service of cash collection as the home answer lists it; the service sheet gets the list as a parcel. */
public class CustomerItem implements Parcelable {
    public String id;
    public String name;

    public CustomerItem() {
    }

    protected CustomerItem(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<CustomerItem> CREATOR = new Creator<CustomerItem>() {
        @Override
        public CustomerItem createFromParcel(Parcel in) {
            return new CustomerItem(in);
        }

        @Override
        public CustomerItem[] newArray(int size) {
            return new CustomerItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
