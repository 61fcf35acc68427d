/*
 * Builds the cash collection home screen: onCreateView inflates the layout, gives the dynamic
 * field RecyclerView a LinearLayoutManager and requests the home data at once with a bearer token,
 * handing the reply to CashCollectionHomeResponseListener with this fragment. The static
 * appContext set in onAttach is the context used for both the session manager and the request, so
 * onCreateView depends on onAttach having run first. The service field and its layout get the same
 * click behaviour, and a DynamicFieldsListener built around this fragment is stored in
 * fieldsListener.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiUrls;
import app.model.Biller;
import app.model.CustomerItem;
import app.model.FieldContainer;
import app.util.ApiClient;
import app.util.SessionManager;

public class CashCollectionHomeFragment extends BaseFragment {

    /**
     * Static, so it holds the context of the most recently attached instance until it detaches.
     * onCreateView passes it to the session manager and the request.
     */
    public static Context appContext;
    public ArrayList<CustomerItem> serviceItems = new ArrayList<>();
    public ArrayList<Biller> billerItems = new ArrayList<>();
    public ArrayList<CustomerItem> customerItems = new ArrayList<>();
    public TextInputLayout serviceLayout;
    public TextInputEditText serviceEditText;
    public LinearLayoutManager layoutManager;
    public RecyclerView dynamicFieldList;
    /**
     * Created in onCreateView, so it is null until the view has been built.
     */
    public FieldContainer fieldsListener;
    public static final String TAG = CashCollectionHomeFragment.class.getSimpleName();

    // Unused list
    static {
        new ArrayList<>();
    }

    public CashCollectionHomeFragment() {
        // Unused lists
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_collection_home, container, false);

        getChildFragmentManager();

        dynamicFieldList = (RecyclerView) view.findViewById(R.id.rvCashCollectionHomeDynamicField);
        final TextInputLayout customerNumberLayout = (TextInputLayout) view.findViewById(R.id.tilCashCollectionHomeCustomerMobileNo);
        serviceLayout = (TextInputLayout) view.findViewById(R.id.tilCashCollectionHomeService);
        TextInputLayout billerLayout = (TextInputLayout) view.findViewById(R.id.tilCashCollectionHomeBiller);

        serviceEditText = (TextInputEditText) view.findViewById(R.id.etCashCollectionHomeService);
        final TextInputEditText billerEditText = (TextInputEditText) view.findViewById(R.id.etCashCollectionHomeBiller);
        final TextInputEditText customerEditText = (TextInputEditText) view.findViewById(R.id.etCashCollectionHomeCustomerMobileNo);
        RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.rlCashCollection);

        // A RecyclerView draws no rows until it has a layout manager; this one is built from the
        // host activity and kept in a field.
        layoutManager = new LinearLayoutManager(getActivity());
        dynamicFieldList.setLayoutManager(layoutManager);

        try {
            // The SessionManager is built with the attached context before the token is read
            // through the static getAccessToken call.
            SessionManager sessionManager = new SessionManager(appContext);

            HashMap<String, String> headers = new HashMap<>();
            // With a token abc the value becomes "Bearer abc"; the token is concatenated as it is,
            // so a null token is sent as "Bearer null".
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.CASH_COLLECTION_HOME_URL;
            Log.e(TAG, "mURL: " + mURL);

            // The request carries method code 0, an empty body and no parameters, and the listener
            // is given this fragment to act on the reply.
            ApiClient.sendRequest(appContext, mURL, 0,
                    "", params, headers, new CashCollectionHomeResponseListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        fieldsListener = new DynamicFieldsListener(this);
        // The same listener type is set on both the edit text and its surrounding layout, so a tap
        // on either runs the same action.
        serviceEditText.setOnClickListener(new ServiceFieldClickListener(this));
        serviceLayout.setOnClickListener(new ServiceFieldClickListener(this));

        return view;
    }

    @Override
    public void onDetach() {
        // Cleared only when the static field still holds this fragment's own context, so detaching
        // an older instance does not wipe the context of a newer one attached after it.
        if (appContext == getContext()) {
            appContext = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

}
