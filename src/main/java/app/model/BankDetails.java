package app.model;

/** A bank of the bank list that the KYC forms pick from (ChooseBankScreen), handed back under the "Bank" extra. */
public class BankDetails extends JsonParcelable {

    public static final Creator<BankDetails> CREATOR = creator(BankDetails.class);

    public String bankCode;
    public String bankName;
    public String name;
}
