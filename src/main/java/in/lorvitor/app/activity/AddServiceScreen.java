package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.AlreadyPurchasedFragment;
import app.ui.ComboProductFragment;
import app.ui.ProductListFragment;
import app.ui.ServiceListFragment;

import in.lorvitor.app.R;

/**
 * Host of the services shop, opened by the home card 16, menu 16 and the notification links: tabs for
 * the services, the products, the combos and the services already bought. The extra NavPos opens
 * its tab first (1: the products).
 */
public class AddServiceScreen extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTabs(getIntent().getIntExtra("NavPos", 0), position -> position == 0 ? new ServiceListFragment()
                        : position == 1 ? new ProductListFragment() : position == 2 ? new ComboProductFragment() : new AlreadyPurchasedFragment(),
                R.string.shop_tab_services, R.string.shop_tab_products, R.string.shop_tab_combos, R.string.shop_tab_purchased);
    }
}
