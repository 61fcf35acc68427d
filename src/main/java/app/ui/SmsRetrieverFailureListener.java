package app.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** The SMS retriever of an OTP sheet could not start; the OTP is then typed by hand. */
public class SmsRetrieverFailureListener implements OnFailureListener {

    public final Object owner;

    public SmsRetrieverFailureListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e(owner.getClass().getSimpleName(), "SMS retriever failed: " + e.getMessage());
    }
}
