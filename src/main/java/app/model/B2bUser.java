package app.model;

import java.util.ArrayList;

/**
 * The signed-in agent's profile, as the profile answer carries it (JSON keys = field names) and as
 * UserMaster keeps it. The other B2bUser names extend this one in a line (app.data, app.entity, app.dto,
 * app.main.core.model, lib.app.core.model), so the profile that ProfileRepository and
 * ResponseParser.parseB2bUser hand out, an instance of the last, reads under every name the callers import.
 */
public class B2bUser extends JsonParcelable {

    public static final Creator<B2bUser> CREATOR = creator(lib.app.core.model.B2bUser.class);

    public String userId;
    public String clientId;
    public String userName;
    public String name;
    public String firstName;
    public String lastName;
    public String password;
    public String loginPin;
    public String inviteCode;
    public String email;
    public String mobile;
    public String mobileNo;
    public String mobileNumber;
    public String dob;
    public String dateOfBirth;
    public String businessName;
    public String bus_name;
    public String companyName;
    public String compCode;
    public String companyCode;
    public String businessAddress;
    public String address;
    public String city;
    public String state;
    public String stateId;
    public String country;
    public String pinCode;
    public String pincode;
    public String pincodeId;
    public String pincodeName;
    public String pinCodeDetails;
    public String latitude;
    public String longitude;
    public String pan;
    public String panNumber;
    public String gstNumber;
    public String bankName;
    public String accountNumber;
    public String imagePath;
    public String tier;
    public String toCalendar;
    public String validTillDays;
    public String processId;
    public String nextProcessStepId;
    public String transactionId;
    public String transactionCount;
    public int userTypeId;
    public Integer accountStatus;
    public int accountType;
    public Integer kycStatus;
    public int kycVerified;
    public Integer kycFlag;
    public double balance;
    public boolean isCompleted;
    public boolean isDocumentsVerified;
    public boolean isPersonalDetails;
    public boolean isAddressDetails;
    public boolean isKycVerified;
    public boolean isVideoUploaded;
    public boolean isVideoApproved;
    public boolean isVideoRejected;
    public boolean personalDetails;
    public boolean personalDetailsRegistered;
    public boolean kycComplete;
    public boolean videoUploaded;
    public boolean videoVerified;
    public boolean videoRejected;
    public ArrayList<DashWidget> dashWidgets;

    public B2bUser() {
    }
}
