package app.transactions.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A complaint as the complaint report lists it (the server's keys, of either style); handed to the detail screen whole. */
public class Complaint implements Serializable {
    @SerializedName(value = "complain_id", alternate = "complaintId")
    public String complaintId;
    @SerializedName(value = "complain_type_name", alternate = "complaintType")
    public String complaintType;
    @SerializedName(value = "issue_name", alternate = "issueType")
    public String issue;
    @SerializedName(value = "transaction_id", alternate = "transactionId")
    public String transactionId;
    public String comments;
    @SerializedName(value = "status_name", alternate = "status")
    public String status;
    public String resolution;
    @SerializedName(value = "inserted_on", alternate = "time")
    public String time;
}
