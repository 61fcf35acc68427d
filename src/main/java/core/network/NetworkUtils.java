package core.network;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {

    public static String buildDepositBody(int amount, Object chargeId, double chargeAmount) {
        return json("amount", amount, "charge_id", chargeId, "charge_amount", chargeAmount);
    }

    public static String buildWalletToBankBody(int amount, Object accountId, String source, String charge,
                String isInstant, String remark, String channel) {
        return json("amount", amount, "account_id", accountId, "source", source, "charge", charge,
                "is_instant", isInstant, "remark", remark, "channel", channel);
    }
}
