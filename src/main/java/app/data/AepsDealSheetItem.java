package app.data;

import app.model.JsonParcelable;

/** One commission slab of the AEPS deal sheet: amount range, how the value is given and the value. */
public class AepsDealSheetItem extends JsonParcelable {

    public static final Creator<AepsDealSheetItem> CREATOR = creator(AepsDealSheetItem.class);

    public String amountRange;
    public String valueIn;
    public double value;
}
