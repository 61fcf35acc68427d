package app.ui;

import app.listener.ClickCallback;

/** When the details of one of the services close (bought or not), the services are loaded again, so a purchase shows. */
public class ServiceListClickCallback implements ClickCallback {

    public final ServiceListFragment fragment;

    public ServiceListClickCallback(ServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback() {
        fragment.loadServices();
    }
}
