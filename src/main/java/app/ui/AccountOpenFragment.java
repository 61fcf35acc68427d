package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import in.lorvitor.app.R;

/**
 * The partner banks of the saving account: each button asks the server for that partner's
 * account-opening page (Bank of Maharashtra: ACCOUNT_OPEN_URL, Axis Bank: fetchDataUrl), and the page opens.
 */
public class AccountOpenFragment extends BaseFragment {

    public static final String TAG = AccountOpenFragment.class.getSimpleName();
    public ProgressBar bomProgress, axisProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_open, container, false);
        bomProgress = view.findViewById(R.id.pbAccountOpenBom);
        axisProgress = view.findViewById(R.id.pbAccountOpenAxis);
        view.findViewById(R.id.btAccountOpenBom).setOnClickListener(new ReloadClickListener(this));
        view.findViewById(R.id.btAccountOpenAxis).setOnClickListener(new FetchDataClickListener(this));
        return view;
    }
}
