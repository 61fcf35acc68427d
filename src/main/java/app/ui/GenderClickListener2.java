/*
 * Opens a bottom-sheet gender picker for PrepaidPhysicalFragment, creating the dialog on the first
 * click and reusing it afterwards, then wires the male and female rows to their listeners and
 * shows it.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

public class GenderClickListener2 implements View.OnClickListener {

    public final PrepaidPhysicalFragment host;

    public GenderClickListener2(PrepaidPhysicalFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {

        // The dialog is cached on the host, so later clicks reuse the same instance.
        if (this.host.container == null)
            this.host.container = new BottomSheetDialog(this.host.context, 0);

        // The layout is inflated again on every click, so the rows found below are new views and
        // need their listeners attached each time.
        this.host.container.setContentView(R.layout.select_gender_layout);

        RelativeLayout maleLayout = this.host.container.findViewById(R.id.selectMale);
        RelativeLayout femaleLayout = this.host.container.findViewById(R.id.selectFemale);

        maleLayout.setOnClickListener(new MaleClickListener(this.host));
        femaleLayout.setOnClickListener(new GenderClickListener(this.host));

        this.host.container.show();
    }
}
