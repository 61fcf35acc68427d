package app.model.bank.response;

/** A bank of the bank list: its name and code (the start of its IFSC). */
public class BankItem {
    public String name;
    public String code;
}
