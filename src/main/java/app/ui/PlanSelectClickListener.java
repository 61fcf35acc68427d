/*
 * Opens the plan picker when clicked. It reuses the host fragment's bottom sheet, or creates it if
 * the host has none, loads the plan selection layout into it, gives each plan row its own listener
 * and then shows the sheet. The dialog lives in the host's bottomBar field, so every click shares
 * one dialog instance.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

public class PlanSelectClickListener implements View.OnClickListener{

    public final MediBuddyHomeFragment host;

    public PlanSelectClickListener(MediBuddyHomeFragment form) {

        this.host = form;
    }

    @Override
    public void onClick(View v) {

        if (host.bottomBar == null) {

            host.bottomBar = new BottomSheetDialog(host.context, 0);
        }
        // The layout is set again on every click, so the rows are looked up anew and get fresh
        // listeners each time the sheet opens.
        host.bottomBar.setContentView(R.layout.select_plan_layout);
        RelativeLayout silver = host.bottomBar.findViewById(R.id.selectSilver);
        RelativeLayout premier = host.bottomBar.findViewById(R.id.selectPremier);
        RelativeLayout elite = host.bottomBar.findViewById(R.id.selectElite);
        RelativeLayout platinum = host.bottomBar.findViewById(R.id.selectPlatinum);
        RelativeLayout platinumPlus = host.bottomBar.findViewById(R.id.selectPlatinumPlus);

        // All five plan rows share the same MediBuddyHomeFragment through their listeners.
        silver.setOnClickListener(new PlanSelectClickListener2(host));
        premier.setOnClickListener(new PremierPlanClickListener(host));
        elite.setOnClickListener(new EliteOptionClickListener(host));
        platinum.setOnClickListener(new PlatinumClickListener(host));
        platinumPlus.setOnClickListener(new PlanClickListener(host));

        // Showing comes last, so every row already has its listener when the user can tap it.
        host.bottomBar.show();

    }
}
