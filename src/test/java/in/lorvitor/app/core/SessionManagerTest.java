package in.lorvitor.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void whatLoginSavesReadsBackUnderEveryName() {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context);
        SessionManager.saveAccessToken("T1");
        SessionManager.saveRefreshToken("R1");
        SessionManager.saveRandom("X9");
        SessionManager.saveUserId("42");
        SessionManager.saveLanguage("hi", context);
        new SessionManager(context).setLoggedIn(true);

        // A later screen opens the session afresh, under another of its names.
        new app.main.core.util.SessionManager(context);
        assertEquals("T1", app.main.core.util.SessionManager.getToken());
        assertEquals("T1", SessionManager.getAuthToken());
        assertEquals("R1", SessionManager.getRefreshToken());
        assertEquals("X9", SessionManager.getEncCred());
        assertEquals("X9", app.aeps.util.SessionManager.getXDataCred());
        assertEquals("42", SessionManager.getUserId());
        assertEquals("hi", SessionManager.getLanguage());
        assertEquals("hi", SessionManager.sharedPreferences.getString("lang_flag", ""));
        assertTrue(SessionManager.isLoggedIn());

        // A refreshed token replaces the old one; logging out clears the flag only.
        SessionManager.setAccessToken("T2");
        new SessionManager(context).setLoggedIn(false);
        assertEquals("T2", SessionManager.getUserToken());
        assertFalse(SessionManager.isLoggedIn());
        assertEquals("R1", SessionManager.getRefreshToken());
    }
}
