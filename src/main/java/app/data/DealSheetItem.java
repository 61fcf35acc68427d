package app.data;

import app.model.JsonParcelable;

/** One charge slab of the money-transfer deal sheet: the channel, the amount range, how the value is given and the value. */
public class DealSheetItem extends JsonParcelable {

    public static final Creator<DealSheetItem> CREATOR = creator(DealSheetItem.class);

    public String channelName;
    public String amountRange;
    public String valueIn;
    public double value;
}
