package app.model;

import java.util.ArrayList;

/** The card orders of the order-card transactions: the latest (transactions) or those a search found (items). */
public class TransactionData {
    public ArrayList<TopTransactionItem> transactions;
    public ArrayList<TopTransactionItem> items;

    /** One order of prepaid cards (keys = field names). */
    public static class TopTransactionItem {
        public String time;
        public String status;
        public String transactionId;
        public String noOfCards;
        public String amountPerCard;
        public String totalAmount;
        public String deliveryAddress;
        public String deliveryStatus;
        public String source;
    }
}
