package app.model;

/** The card details an order starts from: status 200 and data.order.address, where the cards go. */
public class CardModel {
    public int status;
    public Data data;

    public static class Data {
        public Order order;
    }

    public static class Order {
        public String address;
    }
}
