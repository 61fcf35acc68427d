package app.model;

import java.util.ArrayList;

import app.model.cardhistory.response.data.SearchCardHistoryItem;

/** A card's history between two dates: code 200 and data.records.items. */
public class CardHistoryResponse {
    public int code;
    public Data data;

    public static class Data {
        public Records records;
    }

    public static class Records {
        public ArrayList<SearchCardHistoryItem> items;
    }
}
