package app.model;

import java.util.ArrayList;

/** The members of the agent's network, by state: active, inactive and with their KYC pending (keys = field names). */
public class NetworkUsers {

    public ArrayList<B2bUser> activeUsers;
    public ArrayList<B2bUser> inactiveUsers;
    public ArrayList<B2bUser> kycPendingUsers;
}
