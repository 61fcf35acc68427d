/*
 * Shows three HTML-formatted messages and four buttons, each leading to a different way of
 * reaching the store. onCreateView inflates the layout and keeps the text views and buttons in
 * public fields. It renders each message string resource as styled text and gives each button its
 * own listener class. Every listener gets this fragment, so it can reach those fields and the
 * fragment's context.
 */
package app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;

public class GoToStoreAmazonPayFragment extends Fragment implements ApkDownloadFragment {

    /**
     * Public so that the listener classes, which hold this fragment, can reach the views; they are
     * null until onCreateView runs.
     */
    public AppCompatTextView textMsg1,textMsg2,textMsg3;
    public MaterialButton storeAppButton,dostAppButton,webStoreButton,webLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_go_to_store_amazon_pay, container, false);

        textMsg1 = (AppCompatTextView) view.findViewById(R.id.tvGoToStoreAmazonPayText1);
        textMsg2 = (AppCompatTextView) view.findViewById(R.id.tvGoToStoreAmazonPayDostAppText1);
        textMsg3 = (AppCompatTextView) view.findViewById(R.id.tvGoToStoreAmazonPayWebLoginText1);

        webStoreButton = (MaterialButton) view.findViewById(R.id.btGoToStoreAmazonPayWebStore);
        dostAppButton = (MaterialButton) view.findViewById(R.id.btGoToStoreAmazonPayDostAppDownload);
        storeAppButton = (MaterialButton) view.findViewById(R.id.btGoToStoreAmazonPayStoreAppDownload);
        webLoginButton = (MaterialButton) view.findViewById(R.id.btGoToStoreAmazonPayWebLoginDownload);

        // Reads the strings through getActivity(), so this needs the fragment to be attached,
        // which holds while onCreateView runs.
        String msg1 = getActivity().getResources().getString(R.string.GoToStore_msg1);
        String msg2 = getActivity().getResources().getString(R.string.GoToStore_msg2);
        String msg3 = getActivity().getResources().getString(R.string.GoToStore_msg3);

        // Html.fromHtml turns markup in the string resources into styled text, so tags show as
        // formatting rather than as literal text.
        textMsg1.setText(Html.fromHtml(msg1));
        textMsg2.setText(Html.fromHtml(msg2));
        textMsg3.setText(Html.fromHtml(msg3));


        // The download button and the dost-app button use different listener classes, and the web
        // store and web login buttons likewise each have their own.
        storeAppButton.setOnClickListener(new DownloadClickListener(this));
        dostAppButton.setOnClickListener(new ApkDownloadClickListener(this));
        webStoreButton.setOnClickListener(new ChromeExtensionClickListener(this));
        webLoginButton.setOnClickListener(new OpenStoreLinkListener(this));

        return view;
    }

}
