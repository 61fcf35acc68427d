package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/** The SMS retriever of an OTP sheet has started; the OTP SMS reaches MobSMSBroadcastReceiver. */
public class SmsRetrieverSuccessListener implements OnSuccessListener<Void> {

    public final Object owner;

    public SmsRetrieverSuccessListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void result) {
        Log.d(owner.getClass().getSimpleName(), "SMS retriever started");
    }
}
