package app.connectivity;

/**
 * Connectivity checks and request bodies under the name some callers import (see app.network.NetworkUtils);
 * each body builder gives the JSON object of its arguments under the keys named in it.
 */
public class NetworkUtils extends app.network.NetworkUtils {
}
