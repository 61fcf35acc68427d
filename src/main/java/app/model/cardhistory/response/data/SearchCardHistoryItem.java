package app.model.cardhistory.response.data;

/** One movement of a card's history (keys = field names); debitCreditFlag "C" or "D". */
public class SearchCardHistoryItem {
    public String date;
    public String transactionId;
    public String narration;
    public String currency;
    public String amount;
    public String localAmount;
    public String debitCreditFlag;
}
