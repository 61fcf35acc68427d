/*
 * Shows the merchant loan home screen and asks the server for the loan application status as soon
 * as its view exists. onAttach stores the context that onViewCreated later uses. onViewCreated
 * binds the views, wires the apply button to SaveClickListener and sends a GET to
 * ApiUrls.LOAN_APPLY_URL with a bearer token, handing the reply to StatusResponseListener. The
 * views are public fields so those listener classes can update the button, message and status
 * layouts.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import com.google.gson.Gson;
import in.lorvitor.app.R;

import java.util.HashMap;

public class LoanMerchantHomeFragment extends Fragment {

    /**
     * Method code passed to ApiClient.request for a GET request.
     */
    public static final int METHOD_GET = 0;
    public String tag = LoanMerchantHomeFragment.class.getSimpleName();
    public final Gson gson = new Gson();
    public Context context;

    public Button applyLoanButton;
    public TextView messageView;

    public RelativeLayout buttonLayout;
    public LinearLayout statusLayout;

    public ProgressBar progressBar;
    public TextView statusView;


    public LoanMerchantHomeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onViewCreated, so context is set by the time the request is built.
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_loan_merchant_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyLoanButton = view.findViewById(R.id.btnApplyLoan);
        progressBar = view.findViewById(R.id.pbApplyLoan);
        messageView = view.findViewById(R.id.txtMsg);
        statusView = view.findViewById(R.id.txtStatus);
        statusLayout = view.findViewById(R.id.llStatus);
        buttonLayout = view.findViewById(R.id.rlButton);

        applyLoanButton.setOnClickListener(new SaveClickListener(this));

        try {
            // The instance is not kept; the constructor runs before the static token read below.
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.LOAN_APPLY_URL;
            Log.e(tag, "save: " + mURL);

            if (NetworkUtils.isOnline(context)) {
                // The request is sent with an empty body and no parameters. Because onViewCreated
                // runs each time the view is recreated, for example when coming back from the back
                // stack, the status is fetched again each time.
                ApiClient.request(context, mURL, METHOD_GET, "", params, headers, new StatusResponseListener(this));
            } else {
                Toast.makeText(context, context.getText(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
