/*
 * Walks the sign-in paths against the member service. These are the email screen (LoginActivity)
 * going on to the password screen, to an SMS code for a member with no password, or to a refusal
 * for an unknown email; then first password setting, password login, password change and
 * registration; and what each screen shows when the service is down. Most tests start at the email
 * screen through login(), then use ServiceTest's waitFor and nextStarted to let the app's
 * background calls finish before reading toasts, the service's recorded SMS and members, and the
 * preferences. Tests that begin on a later screen call signIn first, to write the LoginData keys
 * those screens read.
 */
package core.com.udyogbodh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServiceTest {

    /**
     * The email screen first asks for runtime permissions; the assert both checks this and takes
     * that intent off the queue, so later nextStarted calls see only the screen's own navigation.
     */
    private Activity login(String email) {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        type(activity.findViewById(android.R.id.content), R.id.etUserIdLogin, email);
        activity.findViewById(R.id.btLoginSecond).performClick();
        return activity;
    }

    /**
     * setClass on the given intent lets a test pass an intent carrying only its extras.
     */
    private Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    private SharedPreferences userData() {
        return app.getSharedPreferences("UserDATA", Context.MODE_PRIVATE);
    }

    @Test
    public void memberWithPasswordOpensSecondLoginWithEmail() {
        login("asha@members.example");
        Intent next = nextStarted();
        assertEquals(SecondLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("asha@members.example", next.getStringExtra("UserEmail"));
        // login.php returns chrUID with both its exist and true results, and the screen is
        // expected to store it as LoginID before moving on (seed member 1 has uid 1).
        assertEquals("1", app.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("LoginID", ""));
    }

    @Test
    public void memberWithoutPasswordGetsOtpBySmsAndTheCodeOpensPasswordSet() {
        Activity activity = login("meera@members.example");
        // The code goes out in a background call to sendMsg.php, which records each SMS in
        // service.sms; the body is the chrMsg the app sent, addressed to the member's mobile
        // number.
        waitFor(() -> service.sms.size() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layVerifyNo).getVisibility());
        assertEquals("9800000003", service.sms.get(0).to);
        String code = service.sms.get(0).body;
        assertTrue(code.matches("\\d{6}"));

        type(activity.findViewById(android.R.id.content), R.id.etVerifyNo, code);
        activity.findViewById(R.id.btVerifynumber).performClick();
        Intent next = nextStarted();
        assertEquals(PasswordSet.class.getName(), next.getComponent().getClassName());
        assertEquals("meera@members.example", next.getStringExtra("UserId"));
    }

    /** One SMS-DELIVER PDU whose text, in the GSM 7-bit alphabet (letters, digits, spaces), is packed 7 bits a character. */
    private static byte[] smsDeliverPdu(String text) {
        byte[] head = {0x00, 0x04, 10, (byte) 0x81, (byte) 0x89, 0x00, 0x00, 0x00, 0x30, 0x00, 0x00,
                0x62, 0x21, (byte) 0x81, 0x01, 0x00, 0x00, 0x00, (byte) text.length()};
        // The packed text takes ceil(7n/8) bytes after the header; for 22 characters that is (154
        // + 7) / 8 = 20.
        byte[] pdu = java.util.Arrays.copyOf(head, head.length + (text.length() * 7 + 7) / 8);
        for (int i = 0; i < text.length(); i++) {
            // Character i starts at bit 7i: its low bits go into byte 7i/8, shifted by 7i%8. When
            // that shift is above 1, its top bits spill into the next byte. For i = 2 (bit 14),
            // byte 1 takes the character shifted left by 6, and its top five bits go into byte 2,
            // shifted right by 2.
            int bit = i * 7;
            pdu[head.length + bit / 8] |= text.charAt(i) << (bit % 8);
            if (bit % 8 > 1) {
                pdu[head.length + bit / 8 + 1] |= text.charAt(i) >> (8 - bit % 8);
            }
        }
        return pdu;
    }

    /**
     * SMS_RECEIVED with a pdus array of raw PDUs is the broadcast form the platform uses for
     * incoming texts. Idling the main looper lets the registered receivers run before the test
     * checks the result.
     */
    private void receiveSms(String text) {
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsDeliverPdu(text)}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void incomingSmsWithTheSentCodeFillsItInAndOpensPasswordSet() {
        Activity activity = login("meera@members.example");
        waitFor(() -> service.sms.size() == 1);
        // A message without the code must not move the app on.
        receiveSms("Welcome to the network");
        assertNull(shadowOf(app).getNextStartedActivity());

        String code = service.sms.get(0).body;
        receiveSms("Your OTP is " + code);
        // The receiver is expected to copy the code into the verify field and submit it by itself.
        assertEquals(code, text(activity.findViewById(android.R.id.content), R.id.etVerifyNo));
        Intent next = nextStarted();
        assertEquals(PasswordSet.class.getName(), next.getComponent().getClassName());
        assertEquals("meera@members.example", next.getStringExtra("UserId"));
    }

    @Test
    public void otpCheckRefusesEmptyAndWrongCodes() {
        Activity activity = login("meera@members.example");
        waitFor(() -> service.sms.size() == 1);
        // An empty code is refused on the screen with a toast and no call, so the toast can be
        // read at once.
        activity.findViewById(R.id.btVerifynumber).performClick();
        assertEquals("Enter OTP", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that differs from the one sent, so the check must reject it.
        type(activity.findViewById(android.R.id.content), R.id.etVerifyNo, "000000".equals(service.sms.get(0).body) ? "111111" : "000000");
        activity.findViewById(R.id.btVerifynumber).performClick();
        // Lets any posted work run before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownEmailIsToldToRegisterAndEmptyFieldIsRefused() {
        // login.php answers notexist for an email no member has, and the screen must show the
        // register toast.
        login("nobody@members.example");
        waitForToast("You are not user of Memberly.Please get register from http://www.memberly.example/");

        // An empty field is refused on the screen with an error and no call; login() already took
        // the permission intent, so the queue must now be empty.
        Activity activity = login("");
        assertNotNull(((EditText) activity.findViewById(R.id.etUserIdLogin)).getError());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstPasswordIsStoredAndOpensUpdateProfile() {
        // PasswordSet needs the LoginData keys of seed member 3, since UpdatePassward.php finds
        // the member by chrUID and answers notexist otherwise.
        signIn("3");
        Activity activity = start(PasswordSet.class, new Intent().putExtra("UserId", "meera@members.example"));
        type(activity.findViewById(android.R.id.content), R.id.etUserPassword, "meera456");
        activity.findViewById(R.id.btnSubmitPassword).performClick();
        assertEquals(UpdateProfile.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("meera456", service.members.get(2).password);
        assertEquals("True", userData().getString("Login", ""));
        // UpdatePassward.php replies with the full profile, which is how the business name is
        // expected to reach UserDATA.
        assertEquals("Joshi Stores", userData().getString("strBusName", ""));

        // Clearing UserDATA drops the Login flag. The same email must then lead to the password
        // screen, because login.php answers exist once the member has a password.
        userData().edit().clear().commit();
        login("meera@members.example");
        assertEquals(SecondLogin.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordLoginOpensHomeOrRefusesAWrongPassword() {
        Activity activity = start(SecondLogin.class, new Intent().putExtra("UserEmail", "ravi@members.example"));
        assertEquals("ravi@members.example", text(activity.findViewById(android.R.id.content), R.id.etUserEmailLog));
        type(activity.findViewById(android.R.id.content), R.id.etUserPassLog, "wrong");
        activity.findViewById(R.id.btLoginSecond3).performClick();
        // LoginAuthentication.php answers invalid password for a wrong one, and Login must stay
        // unset after it.
        waitForToast("Invalid Password...");
        assertEquals("", userData().getString("Login", ""));

        type(activity.findViewById(android.R.id.content), R.id.etUserPassLog, "ravi123");
        activity.findViewById(R.id.btLoginSecond3).performClick();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("True", userData().getString("Login", ""));
        // profile() sends names, not ids, for the member category and category, so UserDATA holds
        // them by name.
        assertEquals("Silver", userData().getString("strMemID", ""));
        assertEquals("Software", userData().getString("strCatID", ""));
        assertEquals("Business software", userData().getString("strBusDescription", ""));
    }

    @Test
    public void signedInMemberGoesStraightToHome() {
        // With Login set to True the email screen skips its form: the permission request comes
        // first and Home second, both already queued without a wait.
        userData().edit().putString("Login", "True").commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedPasswordOpensHomeAndTakesEffect() {
        signIn("2");
        Activity activity = start(FrgtPass.class, new Intent());
        // The change screen fills the email from LoginData, so signIn must come first.
        assertEquals("ravi@members.example", text(activity.findViewById(android.R.id.content), R.id.etUserEmail1));
        type(activity.findViewById(android.R.id.content), R.id.etUserPassword1, "ravi789");
        activity.findViewById(R.id.btnSubmitPassword1).performClick();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());

        // A login with the new password proves that the service stored it.
        Activity second = start(SecondLogin.class, new Intent().putExtra("UserEmail", "ravi@members.example"));
        type(second.findViewById(android.R.id.content), R.id.etUserPassLog, "ravi789");
        second.findViewById(R.id.btLoginSecond3).performClick();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registrationCreatesANewMemberAndRefusesATakenEmail() {
        Activity activity = start(Registration.class, new Intent());
        View root = activity.findViewById(android.R.id.content);
        activity.findViewById(R.id.btnSendOtp).performClick();
        // Clicking with empty fields must set an error and send nothing; the members list still
        // holds only its four seeded entries.
        assertNotNull(((EditText) activity.findViewById(R.id.etLastName)).getError());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, service.members.size());

        type(root, R.id.etFirstName, "Kiran");
        type(root, R.id.etLastName, "Rao");
        type(root, R.id.etMobileNo, "9800000009");
        type(root, R.id.etEmailID, "kiran@members.example");
        type(root, R.id.etPosition, "Owner");
        type(root, R.id.etSecurityCode, "kiran123");
        activity.findViewById(R.id.btnSendOtp).performClick();
        waitForToast("Registered Successfully!!!!!!!!!!");
        // registration.php appends the new member at index 4 with uid 5. A second click with the
        // same email gets result 0, which the screen shows as the Unable toast.
        assertEquals("Rao", service.members.get(4).lname);

        activity.findViewById(R.id.btnSendOtp).performClick();
        waitForToast("Unable to create user");
    }

    /**
     * Counts the toasts before the click, since the previous screen already left the same text as
     * the latest toast; waiting for the count to rise shows that this screen showed its own toast.
     */
    private void waitForNoReplyToast(Activity screen, int buttonId) {
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(buttonId).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInScreensSayWhenTheServiceCannotBeReached() {
        signIn("2");
        // With the server stopped, connections to its port fail, and each screen must show the
        // no-connection toast and start nothing.
        service.stop();
        login("ravi@members.example");
        waitForToast("No Internet Connection");

        Activity second = start(SecondLogin.class, new Intent().putExtra("UserEmail", "ravi@members.example"));
        type(second.findViewById(android.R.id.content), R.id.etUserPassLog, "ravi123");
        waitForNoReplyToast(second, R.id.btLoginSecond3);
        Activity change = start(FrgtPass.class, new Intent());
        type(change.findViewById(android.R.id.content), R.id.etUserPassword1, "ravi789");
        waitForNoReplyToast(change, R.id.btnSubmitPassword1);
        Activity first = start(PasswordSet.class, new Intent().putExtra("UserId", "ravi@members.example"));
        type(first.findViewById(android.R.id.content), R.id.etUserPassword, "ravi789");
        waitForNoReplyToast(first, R.id.btnSubmitPassword);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
