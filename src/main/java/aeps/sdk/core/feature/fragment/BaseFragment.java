package aeps.sdk.core.feature.fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Base of the AEPS result sheets; AepsCallback is the host's hook that the AEPS screens hand round. */
public class BaseFragment extends BottomSheetDialogFragment {
    public interface AepsCallback {
    }
}
