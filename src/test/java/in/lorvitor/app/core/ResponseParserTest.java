package in.lorvitor.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.ComplaintItem;
import app.util.ResponseParser;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void successAnswerGivesItsPayloadAndCredentials() {
        String login = "{\"status\":200,\"message\":\"Welcome\",\"data\":{\"credentials\":"
                + "{\"token\":\"T1\",\"refresh_token\":\"R1\",\"random\":\"X9\"},\"user_id\":\"42\",\"balance\":\"1250.5\"}}";
        assertTrue(ResponseParser.isSuccess(login));
        assertEquals("Welcome", ResponseParser.getMessage(login));
        assertEquals("T1", ResponseParser.getAccessToken(login));
        assertEquals("R1", ResponseParser.getRefreshToken(login));
        assertEquals("X9", ResponseParser.getRandomKey(login));
        assertEquals("42", ResponseParser.getUserId(login));
        assertEquals(1250.5, ResponseParser.getBalance(login), 0.0001);

        String service = "{\"service_response_code\":200,\"service_response_data\":{\"action_data\":\"Done\"}}";
        assertTrue(ResponseParser.isSuccess(service));
        assertEquals("Done", ResponseParser.parseActionData(service));

        String list = "{\"status\":true,\"data\":{\"items\":[{\"complaintId\":\"C1\",\"status\":\"Open\"},"
                + "{\"complaintId\":\"C2\",\"status\":\"Resolved\"}]}}";
        assertTrue(ResponseParser.isSuccess(list));
        ArrayList<ComplaintItem> complaints = ResponseParser.parseComplaints(list);
        assertEquals(2, complaints.size());
        assertEquals("C2", complaints.get(1).complaintId);
        assertEquals("Resolved", complaints.get(1).status);
    }

    @Test
    public void errorAnswerIsNoSuccessAndGivesTheServersMessage() {
        String error = "{\"status\":401,\"message\":\"Invalid username or password\"}";
        assertFalse(ResponseParser.isSuccess(error));
        assertEquals("Invalid username or password", ResponseParser.getErrorMessage(error));

        String failed = "{\"status\":\"FAILED\",\"error\":{\"description\":\"Card declined\"}}";
        assertFalse(ResponseParser.isSuccess(failed));
        assertEquals("Card declined", ResponseParser.getErrorMessage(failed));

        String unverified = "{\"status\":200,\"data\":{\"verified\":false}}";
        assertFalse(ResponseParser.isVerified(unverified, true));
        assertTrue(ResponseParser.isVerified("{\"status\":200,\"data\":{}}", true));
    }

    @Test
    public void malformedAnswersAreNoSuccessAndCarryNothing() {
        for (String bad : new String[]{null, "", "<html>502 Bad Gateway</html>", "{\"status\":200", "[1,2"}) {
            assertFalse(ResponseParser.isSuccess(bad));
            assertNull(ResponseParser.getErrorMessage(bad));
            assertNull(ResponseParser.getAccessToken(bad));
            assertTrue(ResponseParser.parseComplaints(bad).isEmpty());
        }
    }
}
