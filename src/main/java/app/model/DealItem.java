package app.model;

/** One commission slab of the recharge deal sheet: shaped as the BBPS slab, its category being the operator. */
public class DealItem extends BbpsDealSheet {

    public static final Creator<DealItem> CREATOR = creator(DealItem.class);
}
