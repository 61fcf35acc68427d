package app.aeps.sdk.core.model;

/** A bank the AEPS form may send a transaction to. */
public class BankItem {
    public String bankId, bankName, logoUrl;
    public Object logo;

    public BankItem(String bankId, String bankName, String logoUrl, Object logo) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.logoUrl = logoUrl;
        this.logo = logo;
    }
}
