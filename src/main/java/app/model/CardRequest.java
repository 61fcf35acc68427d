package app.model;

/** The card a top-up is paid with, as the card form reads it. */
public class CardRequest {
    public String cardNumber;
    public String holderName;
    public String expiryMonth;
    public String expiryYear;
    public String cvv;
}
