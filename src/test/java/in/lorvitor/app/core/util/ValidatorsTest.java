package in.lorvitor.app.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.EmailValidator;
import app.util.InputValidator;

import org.junit.Test;

/** The format rules of the forms' fields. */
public class ValidatorsTest {

    @Test
    public void emailNeedsNameAtDomainDotSuffix() {
        assertTrue(EmailValidator.isValidEmail("agent.one+kyc@mail.example.in"));
        assertFalse(EmailValidator.isValidEmail("agent.one@mail"));
        assertFalse(EmailValidator.isValidEmail("agent one@mail.in"));
        assertFalse(EmailValidator.isValidEmail("@mail.in"));
        assertFalse(EmailValidator.isValidEmail(""));
    }

    @Test
    public void mobileIsTenDigitsStartingSixToNine() {
        assertTrue(EmailValidator.isValidMobile("9876543210"));
        assertTrue(InputValidator.isValidMobile("6000000000"));
        assertFalse(EmailValidator.isValidMobile("5876543210"));
        assertFalse(EmailValidator.isValidMobile("987654321"));
        assertFalse(EmailValidator.isValidMobile("98765432101"));
        assertFalse(EmailValidator.isValidMobile("98765 3210"));
    }

    @Test
    public void panIsFiveLettersFourDigitsOneLetterInCapitals() {
        assertTrue(EmailValidator.isValidPan("ABCDE1234F"));
        assertTrue(InputValidator.isValidPan("AAAPL1234C"));
        assertFalse(EmailValidator.isValidPan("abcde1234f"));
        assertFalse(EmailValidator.isValidPan("ABCD12345F"));
        assertFalse(EmailValidator.isValidPan("ABCDE1234"));
    }

    @Test
    public void pinCodeDoesNotStartWithZeroAndHasFiveOrSixDigits() {
        assertTrue(EmailValidator.isValidPincode("560001"));
        assertTrue(EmailValidator.isValidPincode("56000"));
        assertFalse(EmailValidator.isValidPincode("060001"));
        assertFalse(EmailValidator.isValidPincode("5600"));
        assertFalse(EmailValidator.isValidPincode("5600011"));
        assertFalse(EmailValidator.isValidPincode("56O001"));
    }

    @Test
    public void isValidTakesAnEmailMobileOrPanAndNothingElse() {
        assertTrue(EmailValidator.isValid("agent@mail.in"));
        assertTrue(EmailValidator.isValid("9876543210"));
        assertTrue(EmailValidator.isValid("ABCDE1234F"));
        assertFalse(EmailValidator.isValid("12345"));
        assertFalse(EmailValidator.isValid("agent"));
    }
}
