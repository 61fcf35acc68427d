package common.helper.core.network.util;

/** Connectivity checks under the name the reward banners import (see app.network.NetworkUtils). */
public class NetworkUtils extends app.network.NetworkUtils {
}
