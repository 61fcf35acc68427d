package app.transactions.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A complaint as the complaint report lists it (the server's keys); handed to the detail screen whole. */
public class Complaint implements Serializable {
    @SerializedName("complain_id")
    public String complaintId;
    @SerializedName("complain_type_name")
    public String complaintType;
    @SerializedName("issue_name")
    public String issue;
    @SerializedName("transaction_id")
    public String transactionId;
    public String comments;
    @SerializedName("status_name")
    public String status;
    public String resolution;
    @SerializedName("inserted_on")
    public String time;
}
