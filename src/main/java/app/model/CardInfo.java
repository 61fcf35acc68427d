package app.model;

import java.util.List;

/** A prepaid card found by its reference number: status 200 and data.items (the card and its holder). */
public class CardInfo {
    public int status;
    public Data data;

    public static class Data {
        public List<CardItem> items;

        public static class CardItem {
            public String cardRefNo;
            public String cardNumber;
            public String dob;
            public String emailId;
            public String gender;
            public String transactionId;
            public String linkDate;
            public String fullName;
            public String nameOnCard;
            public String mobileNo;
        }
    }
}
