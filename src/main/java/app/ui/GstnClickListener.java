/*
 * Uploads the selected business GSTN image when clicked. It prints the current gstnPath to
 * standard output. If the path is empty it shows a toast asking for a selection, and otherwise it
 * calls uploadDocumentFile with that path and 2 as the last argument.
 */
package app.ui;

import android.view.View;

import common.Helpers;

import in.lorvitor.app.R;

import java.io.PrintStream;

public class GstnClickListener implements View.OnClickListener {
    public final PanRegisterFragment fragment;

    public GstnClickListener(PanRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PrintStream out = System.out;
        Helpers.printAppended(Helpers.newBuilder("stringImageBusinessGstnPath:"), fragment.gstnPath, out);
        if (fragment.gstnPath.equalsIgnoreCase("")) {
            Helpers.showToast(fragment.context, R.string.select_business_gstn_msg, fragment.context, 0);
        } else {
            PanRegisterFragment.uploadDocumentFile(fragment,fragment.gstnPath, 2);
        }
    }
}
