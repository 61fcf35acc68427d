package app.ui;

import android.os.Bundle;
import android.view.View;

/** The service field of the cash collection home: opens the sheet of the services the home answer listed. */
public class ServiceFieldClickListener implements View.OnClickListener {
    public final CashCollectionHomeFragment home;

    public ServiceFieldClickListener(CashCollectionHomeFragment home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        ServiceBottomSheet sheet = new ServiceBottomSheet(home.fieldsListener);
        Bundle args = new Bundle();
        args.putParcelableArrayList("DataList", home.serviceItems);
        sheet.setArguments(args);
        sheet.show(home.getChildFragmentManager(), CashCollectionHomeFragment.TAG);
    }
}
