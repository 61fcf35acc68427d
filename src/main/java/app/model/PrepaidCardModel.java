package app.model;

import java.util.ArrayList;

/**
 * A pin code looked up for a physical card (statusCode 200, data.items): the pin code's city, and the
 * account the card request goes out under (user name, its status and account number).
 */
public class PrepaidCardModel {
    public int statusCode;
    public Data data;

    public static class Data {
        public ArrayList<Item> items;

        public static class Item {
            public String cityName;
            public String userName;
            public String status;
            public String accountNo;
        }
    }
}
