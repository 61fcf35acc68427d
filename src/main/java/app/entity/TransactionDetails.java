package app.entity;

/** A payment's details under the name some screens import, with the merchant's company; see app.data.TransactionDetails. */
public class TransactionDetails extends app.data.TransactionDetails {

    public static final Creator<TransactionDetails> CREATOR = creator(TransactionDetails.class);

    public String companyName;
}
