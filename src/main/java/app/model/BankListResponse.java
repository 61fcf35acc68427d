package app.model;

import java.util.ArrayList;

import app.model.bank.response.BankItem;

/** The bank list answer: data.banks. */
public class BankListResponse {
    public Data data;

    public static class Data {
        public ArrayList<BankItem> banks;
    }
}
