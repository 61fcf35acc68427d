package app.model;

import java.util.ArrayList;

/** The prepaid cards' price list: status 200 and data.items, one price slab a row (keys = field names). */
public class ApiResponse {
    public int status;
    public Data data;

    public static class Data {
        public ArrayList<PriceItem> items;

        /** Cards cardFrom to cardTo cost accountPerCard each; totalAmount is the price of cardTo cards. */
        public static class PriceItem {
            public String cardFrom;
            public String cardTo;
            public String accountPerCard;
            public String totalAmount;
        }
    }
}
