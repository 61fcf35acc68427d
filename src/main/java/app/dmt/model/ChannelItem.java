package app.dmt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A money-transfer channel (bank partner) from get-channels. The server sends the same key as
 * "id", "channel_id" and "channel_code"; the screens read it under each of those names, and the
 * name goes into the service-charge path.
 */
public class ChannelItem implements Parcelable {
    public String id, channelId, channelCode, name;

    public ChannelItem() {
    }

    protected ChannelItem(Parcel in) {
        id = in.readString();
        channelId = in.readString();
        channelCode = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(channelId);
        dest.writeString(channelCode);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel in) {
            return new ChannelItem(in);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
}
