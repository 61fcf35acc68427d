package in.lorvitor.app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.NetworkUtils;
import app.util.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceAccessTest {

    @Test
    public void onlyServicesTheLastAccessAnswerGrantsAreOpen() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse("no answer yet", NetworkUtils.hasServiceAccess(context, 12));

        new SessionManager(context);
        SessionManager.editor.putString("KEY_All_Service_response", "{\"status\":200,\"data\":["
                + "{\"serviceId\":\"12\",\"accessible\":false},{\"serviceId\":\"19\",\"accessible\":true}]}").commit();
        SessionManager.editor.putString("KEY_matm_Service_response", "{\"status\":200,\"data\":["
                + "{\"serviceId\":\"19\",\"provider\":\"Fingpay\",\"accessible\":true}]}").commit();
        assertFalse("not purchased", NetworkUtils.hasServiceAccess(context, 12));
        assertTrue("granted", NetworkUtils.hasServiceAccess(context, 19));
        assertFalse("not in the answer", NetworkUtils.hasServiceAccess(context, 99));
        assertTrue(NetworkUtils.hasProvider(context, "fingpay"));
        assertFalse(NetworkUtils.hasProvider(context, "Mosambee"));
    }
}
