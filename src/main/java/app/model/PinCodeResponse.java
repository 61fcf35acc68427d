package app.model;

import java.util.ArrayList;

/** A pin code response as the server's JSON carries it (keys = field names). */
public class PinCodeResponse {
    public Data data;
    public int statusCode;

    public static class Data {
        public ArrayList<PriceResponse.Data.PriceItem> items;

        public static class Item {
            public String pincode;
        }
    }
}
