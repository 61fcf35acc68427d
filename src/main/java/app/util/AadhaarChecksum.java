package app.util;

import app.aeps.sdk.core.util.AadhaarValidator;

/** The Verhoeff tables of the Aadhaar check digit (multiplication d and permutation p), as AadhaarValidator uses them. */
public final class AadhaarChecksum {
    public static final int[][] MULTIPLICATION_TABLE = AadhaarValidator.D;
    public static final int[][] PERMUTATION_TABLE = AadhaarValidator.P;

    private AadhaarChecksum() {
    }
}
