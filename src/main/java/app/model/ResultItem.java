package app.model;

import java.util.ArrayList;

/** A result item as the server's JSON carries it (keys = field names). */
public class ResultItem {
    public String message;
    public String serviceId;
    public String status;
    public ArrayList<FormDataItem> values;
}
