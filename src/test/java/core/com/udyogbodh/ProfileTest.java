/*
 * Drives the profile screens against the member service started in ServiceTest, with seed member 2
 * signed in through the password screen before each test. Each test builds MainActivity or
 * UpdateProfile with Robolectric and reads what the screen filled in. It then checks what the app
 * produced: the extras handed from the profile's menu to UpdateProfile, the toast when the service
 * is down, and the member record and UserDATA preferences after an update. The setup must run
 * first, since every test expects the profile of that login.
 */
package core.com.udyogbodh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServiceTest {

    /**
     * The preferences file that the update test expects to hold the new place and member category
     * by name, while the service holds them as ids.
     */
    private SharedPreferences userData() {
        return app.getSharedPreferences("UserDATA", Context.MODE_PRIVATE);
    }

    /** Ravi signs in with his password, as SecondLogin leaves the preferences. */
    @Before
    public void signInAsRavi() {
        // Writes the LoginData keys for seed member 2 (index 1 in service.members) before the
        // password screen runs; the login that follows is expected to fill UserDATA as SignInTest
        // checks.
        signIn("2");
        Activity login = Robolectric.buildActivity(SecondLogin.class,
                new Intent(app, SecondLogin.class).putExtra("UserEmail", "ravi@members.example")).setup().get();
        type(login.findViewById(android.R.id.content), R.id.etUserPassLog, "ravi123");
        login.findViewById(R.id.btLoginSecond3).performClick();
        // Takes the Home start that the login triggers off the queue, so each test's own
        // nextStarted or getNextStartedActivity sees only the activities the test itself caused.
        nextStarted();
    }

    /**
     * Gives null while the spinner has no item, which is the case until its list has arrived from
     * the service; the waitFor calls poll on this until the expected name shows.
     */
    private static String selected(Activity activity, int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        return spinner.getSelectedItem() == null ? null : spinner.getSelectedItem().toString();
    }

    @Test
    public void myProfileShowsTheSavedProfileAndThePenOpensUpdateProfile() {
        Activity profile = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = profile.findViewById(android.R.id.content);
        assertEquals("Ravi Kulkarni", text(root, R.id.tvFullName));
        assertEquals("9800000002", text(root, R.id.tvMobileNo));
        assertEquals("Silver", text(root, R.id.tvMemberCategory));
        assertEquals("Pune Central", text(root, R.id.tvChapterName));
        assertEquals("Business software", text(root, R.id.tvBuisnessDescript));

        // The menu item must pass on the current category, place, member category and chapter
        // names, which UpdateProfile uses to preselect its spinners, as the third test checks.
        shadowOf(profile).clickMenuItem(R.id.action_settings1);
        Intent update = shadowOf(profile).getNextStartedActivity();
        assertEquals(UpdateProfile.class.getName(), update.getComponent().getClassName());
        assertEquals("Software", update.getStringExtra("Cat"));
        assertEquals("Pune", update.getStringExtra("strPlace"));
        assertEquals("Silver", update.getStringExtra("strMemID"));
        assertEquals("Pune Central", update.getStringExtra("strChaptName"));
    }

    @Test
    public void myProfileShowsWithoutANetworkAndUpdateSaysWhenItFails() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the profile is still expected to show the stored name, so this
        // part needs no reply from the service.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity profile = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ravi Kulkarni", text(profile.findViewById(android.R.id.content), R.id.tvFullName));

        // Stopping the server makes the update's request fail to connect, and the screen must then
        // show the Failed... toast.
        service.stop();
        Activity update = Robolectric.buildActivity(UpdateProfile.class).setup().get();
        update.findViewById(R.id.btupdate).performClick();
        waitForToast("Failed...");
    }

    @Test
    public void updateProfilePreselectsTheListsAndStoresTheChanges() {
        Intent intent = new Intent(app, UpdateProfile.class).putExtra("Cat", "Software").putExtra("strPlace", "Pune")
                .putExtra("strMemID", "Silver").putExtra("strChaptName", "Pune Central");
        Activity update = Robolectric.buildActivity(UpdateProfile.class, intent).setup().get();
        // The spinners fill from the service's lookup lists in background calls, so the test waits
        // on the place spinner and then reads the other three.
        waitFor(() -> "Pune".equals(selected(update, R.id.etPlc)));
        assertEquals("Software", selected(update, R.id.etCat));
        assertEquals("Silver", selected(update, R.id.etMemCT));
        assertEquals("Pune Central", selected(update, R.id.etChatName));
        View root = update.findViewById(android.R.id.content);
        assertEquals("ravi@members.example", text(root, R.id.etEmail));

        // Position 1 of the place list and position 0 of the member-category list are expected to
        // be Mumbai and Gold; lookupList keeps the order of members.json, which the asserts below
        // rely on.
        type(root, R.id.etBussinessName, "Kulkarni Systems");
        ((Spinner) update.findViewById(R.id.etPlc)).setSelection(1);
        ((Spinner) update.findViewById(R.id.etMemCT)).setSelection(0);
        waitFor(() -> "Mumbai".equals(selected(update, R.id.etPlc)));
        // Runs the selection callbacks that setSelection posted, so the click reads the new
        // values.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        update.findViewById(R.id.btupdate).performClick();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        // The service must receive ids (place 2, member category 1), while UserDATA keeps the
        // names, as the next asserts check.
        assertEquals("Kulkarni Systems", service.members.get(1).business);
        assertEquals("2", service.members.get(1).place);
        assertEquals("1", service.members.get(1).memberCategory);
        assertEquals("Mumbai", userData().getString("strPlace", ""));
        assertEquals("Gold", userData().getString("strMemID", ""));

        // A profile screen built after the update must show the new business name and place.
        Activity profile = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Kulkarni Systems", text(profile.findViewById(android.R.id.content), R.id.tvBuisnessName));
        assertEquals("Mumbai", text(profile.findViewById(android.R.id.content), R.id.tvPlace));
    }
}
