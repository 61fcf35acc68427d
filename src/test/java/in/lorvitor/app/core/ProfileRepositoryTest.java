package in.lorvitor.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ProfileRepository;
import app.util.ResponseParser;

@RunWith(RobolectricTestRunner.class)
public class ProfileRepositoryTest {

    @Test
    public void theSavedProfileReadsBackWithTheColumnsScreensUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        app.main.core.model.B2bUser user = ResponseParser.parseB2bUser("{\"status\":200,\"data\":{\"userId\":\"9876543210\","
                + "\"name\":\"Asha Verma\",\"businessName\":\"Asha Stores\",\"balance\":12500.5}}");
        new app.main.core.db.ProfileRepository(context).saveProfile(user);

        // A wallet screen writes the new balance into UserMaster, as BalanceResponseHandler does.
        ProfileRepository repository = new ProfileRepository(context);
        ContentValues values = new ContentValues();
        values.put("Balance", "12000.0");
        repository.dbHelper.getWritableDatabase().update("UserMaster", values, null, null);

        app.model.B2bUser read = new app.repository.ProfileRepository(context).getProfile();
        assertEquals("Asha Verma", read.name);
        assertEquals("Asha Stores", ((app.entity.B2bUser) read).businessName);
        assertEquals(12000.0, read.balance, 0.001);
        assertEquals(1, repository.dbHelper.getRecordCount("UserMaster"));

        repository.cacheServiceResponse(30, "first");
        repository.cacheServiceResponse(30, "second");
        assertEquals("second", repository.getCachedData(30));
        assertNull(repository.getCachedData(31));

        repository.deleteProfile();
        assertEquals(0, repository.dbHelper.getRecordCount("UserMaster"));
        assertNull(new ProfileRepository(context).getProfile().name);
    }
}
