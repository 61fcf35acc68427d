package app.model;

import java.util.ArrayList;

/** The price of a quantity of cards: status 200 and data.items (the slab's price per card and the total). */
public class CardOrder {
    public int status;
    public CardOrderDetails data;

    public static class CardOrderDetails {
        public ArrayList<CardOption> items;

        public static class CardOption {
            public String amountPerCard;
            public String totalAmount;
        }
    }
}
