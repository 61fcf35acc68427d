package app.aeps.main;

/** The AEPS host's hook as the main screen names it; FingerPrintScreen reads it as the base fragment's. */
public interface AepsCallback extends aeps.sdk.core.feature.fragment.BaseFragment.AepsCallback {
}
