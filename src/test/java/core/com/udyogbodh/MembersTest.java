/*
 * Drives the member screens against ServiceTest's in-memory service while signed in as member 1:
 * the Home list with its filter and search, the drawer and back button, row and profile actions,
 * the web link and the delegate lists. Rows are built through each list's adapter and compared by
 * the names they show. Because loading runs in the background, each wait polls until the exact
 * expected list appears. Screens a tap starts are read from a shadow's next-started intent and,
 * where needed, built from that intent to check what they show.
 */
package core.com.udyogbodh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MembersTest extends ServiceTest {

    @Before
    public void signInAsAsha() {
        signIn("1");
    }

    /** The names the list shows, row by row. */
    private static List<String> names(ListView list, int nameId) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet yields no names, so waitForNames just keeps polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(text(adapter.getView(i, null, list), nameId));
        }
        return names;
    }

    private static void waitForNames(ListView list, int nameId, String... expected) {
        // Compares in order and in full, so extra, missing or reordered rows keep it waiting.
        waitFor(() -> names(list, nameId).equals(List.of(expected)));
    }

    /**
     * Waits for the spinner's values to load, then selects the first one whose text matches and
     * settles so the reload it triggers finishes. A value that is never offered fails the test at
     * once rather than timing out.
     */
    private static void choose(Spinner spinner, String value) {
        waitFor(() -> spinner.getAdapter() != null && spinner.getCount() > 0);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    private Home home() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home is expected to list the other three members but not the signed-in one, and reaching
        // that list confirms the screen has loaded.
        waitForNames(home.findViewById(R.id.lvListData1), R.id.tvDFirstName1, "Ravi Kulkarni", "Meera Joshi", "Sanjay Deshmukh");
        return home;
    }

    private String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void homeListsTheOtherMembersWithoutAnUpdatePrompt() {
        home();
        // No dialog of any kind, so no update prompt appeared on start.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void homeFiltersByCategoryMemberOrPlaceAndSelectListsEveryone() {
        Home home = home();
        ListView list = home.findViewById(R.id.lvListData1);
        // The settings item toggles the search panel; a second tap at the end hides it again.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(View.VISIBLE, home.findViewById(R.id.laySearch).getVisibility());
        Spinner values = home.findViewById(R.id.spinner21);

        choose(home.findViewById(R.id.spinner11), "Place");
        // Choosing Place loads two place values and already narrows the list to one member before
        // any value is picked.
        waitFor(() -> values.getCount() == 2);
        waitForNames(list, R.id.tvDFirstName1, "Ravi Kulkarni");
        choose(values, "Mumbai");
        waitForNames(list, R.id.tvDFirstName1, "Meera Joshi", "Sanjay Deshmukh");

        choose(home.findViewById(R.id.spinner11), "Member");
        // Switching to Member reloads the values, with Gold first.
        waitFor(() -> values.getCount() == 2 && values.getItemAtPosition(0).equals("Gold"));
        choose(values, "Silver");
        waitForNames(list, R.id.tvDFirstName1, "Ravi Kulkarni", "Meera Joshi");

        // Going back to Select empties the value spinner and brings every member back.
        choose(home.findViewById(R.id.spinner11), "Select");
        waitForNames(list, R.id.tvDFirstName1, "Ravi Kulkarni", "Meera Joshi", "Sanjay Deshmukh");
        assertEquals(0, values.getCount());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(View.GONE, home.findViewById(R.id.laySearch).getVisibility());
    }

    @Test
    public void homeSearchListsNameMatchesAndIgnoresAnEmptyField() {
        Home home = home();
        ListView list = home.findViewById(R.id.lvListData1);
        shadowOf(home).clickMenuItem(R.id.action_settings);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Captured so the empty search can be shown to leave the very same adapter in place.
        ListAdapter before = list.getAdapter();
        home.findViewById(R.id.btnSearch1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, list.getAdapter());

        // Lowercase "jo" finds the one member whose name contains it with a capital J, so matching
        // ignores case.
        type(home.findViewById(android.R.id.content), R.id.etSerach1, "jo");
        home.findViewById(R.id.btnSearch1).performClick();
        waitForNames(list, R.id.tvDFirstName1, "Meera Joshi");
    }

    @Test
    public void drawerShowsTheMemberAndOpensEachScreen() {
        Home home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Asha Patil", text(nav.getHeaderView(0), R.id.tvDrawerFullName));
        assertEquals("asha@members.example", text(nav.getHeaderView(0), R.id.tvDrawerEmail));
        // Parallel arrays: the nth menu item must start the nth screen, and the last two items
        // both open MainActivity.
        int[] items = {R.id.nav_ForgetPassword, R.id.drDelegates, R.id.nav_Appointment, R.id.nav_confirmAppt,
                R.id.nav_UpdateProfile, R.id.nav_list};
        Class<?>[] screens = {FrgtPass.class, DelegateLayout.class, AppointmentHistory.class,
                ConfirmationListDelegate.class, MainActivity.class, MainActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Calls the handler directly instead of opening the drawer and clicking.
            home.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(screens[i].getName(), startedClass());
        }
    }

    @Test
    public void backTwiceAsksToCloseTheApp() {
        Home home = home();
        // The first back press shows no dialog; only the second one asks whether to close.
        home.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        home.onBackPressed();
        assertEquals("Do you want to close this application?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void memberRowCopiesCallsShowsProfileAndSendsAppointment() {
        Home home = home();
        ListView list = home.findViewById(R.id.lvListData1);
        // Row 0 is member 2, the first one listed.
        View row = list.getAdapter().getView(0, null, list);

        row.findViewById(R.id.tvEmailId1).performClick();
        assertEquals("Email Id Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ravi@members.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.ivCall).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call icon dials the member's mobile number as a tel: URI.
        assertEquals("tel:9800000002", call.getData().toString());

        tap(row, R.id.btnShowProfile1);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("Ravi Kulkarni", profile.getStringExtra("tvDFirstName"));
        assertEquals("Kulkarni Soft", profile.getStringExtra("tvBus_name"));
        assertEquals("Business software", profile.getStringExtra("tvChrBus_Desc"));
        Activity shown = Robolectric.buildActivity(ShowProfile.class, profile).setup().get();
        assertEquals("Ravi Kulkarni", text(shown.findViewById(android.R.id.content), R.id.tvFullName).trim());

        tap(row, R.id.btnSendAppointment1);
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(SendAppointMentDate.class.getName(), send.getComponent().getClassName());
        // The send screen receives the member's uid and email through the extras it reads.
        assertEquals("2", send.getStringExtra("tvchrUID"));
        assertEquals("ravi@members.example", send.getStringExtra("tvEmailId"));
    }

    @Test
    public void profileShowsItsFieldsCallsCopiesAndOpensTheWebsite() {
        // Extras are keyed as the profile reads them, and the website has no scheme.
        Intent intent = new Intent(app, ShowProfile.class).putExtra("tvDFirstName", "Ravi Kulkarni")
                .putExtra("tvMobileNo", "9800000002").putExtra("tvEmailId", "ravi@members.example")
                .putExtra("tvChrPlace", "Pune").putExtra("tvCat_id", "Software")
                .putExtra("tvChrBus_WebSite", "soft.example").putExtra("tvChrBus_Desc", "Business software");
        Activity profile = Robolectric.buildActivity(ShowProfile.class, intent).setup().get();
        View root = profile.findViewById(android.R.id.content);
        assertEquals("Ravi Kulkarni", text(root, R.id.tvFullName));
        assertEquals("Pune", text(root, R.id.tvPlace));
        assertEquals("Software", text(root, R.id.tvCategory));
        assertEquals("Business software", text(root, R.id.tvBuisnessDesc));

        profile.findViewById(R.id.ivCall1).performClick();
        assertEquals("tel:9800000002", shadowOf(profile).getNextStartedActivity().getData().toString());
        profile.findViewById(R.id.tvEmail).performClick();
        assertEquals("Email Id Copied", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.tvBuisnessWebsite).performClick();
        Intent web = shadowOf(profile).getNextStartedActivity();
        assertEquals(WebViewDialog.class.getName(), web.getComponent().getClassName());
        assertEquals("http://soft.example", web.getStringExtra(Home.EXTRA_MESSAGE));

        intent.putExtra("tvChrBus_WebSite", "https://soft.example");
        // A website that already starts with https is passed on unchanged. This screen's start is
        // read from the application shadow.
        Robolectric.buildActivity(ShowProfile.class, intent).setup().get().findViewById(R.id.tvBuisnessWebsite).performClick();
        assertEquals("https://soft.example", shadowOf(app).getNextStartedActivity().getStringExtra(Home.EXTRA_MESSAGE));
    }

    @Test
    public void footerLinkOpensItsAddressInTheWebView() {
        Home home = home();
        home.findViewById(R.id.tvHomeLink).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("http://vendor.example/", web.getStringExtra(Home.EXTRA_MESSAGE));
        WebViewDialog dialog = Robolectric.buildActivity(WebViewDialog.class, web).setup().get();
        WebView view = dialog.findViewById(R.id.wbForRefer);
        // The footer address reaches WebViewDialog through Home.EXTRA_MESSAGE, and the dialog's
        // WebView loads it.
        assertEquals("http://vendor.example/", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void delegatesScreenListsFiltersSearchesAndActsOnATappedRow() {
        Activity screen = Robolectric.buildActivity(DelegateLayout.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        waitForNames(list, R.id.tvDFirstName, "Ravi Kulkarni", "Meera Joshi", "Sanjay Deshmukh");

        // Category offers three values, and Retail keeps two members.
        choose(screen.findViewById(R.id.spinner1), "Category");
        Spinner values = screen.findViewById(R.id.spinner2);
        waitFor(() -> values.getCount() == 3);
        choose(values, "Retail");
        waitForNames(list, R.id.tvDFirstName, "Meera Joshi", "Sanjay Deshmukh");

        // A query with an extra middle initial still finds its member, and the lowercase query
        // after it finds member 4.
        type(screen.findViewById(android.R.id.content), R.id.etSerach, "Meera S Joshi");
        screen.findViewById(R.id.btnSearch).performClick();
        waitForNames(list, R.id.tvDFirstName, "Meera Joshi");
        type(screen.findViewById(android.R.id.content), R.id.etSerach, "sanjay");
        screen.findViewById(R.id.btnSearch).performClick();
        waitForNames(list, R.id.tvDFirstName, "Sanjay Deshmukh");

        View row = list.getAdapter().getView(0, null, list);
        // After the search, row 0 is member 4. Its actions start through the application context,
        // so they are read from the application shadow.
        list.performItemClick(row, 0, 0);
        tap(row, R.id.btnShowProfile);
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("Deshmukh Traders", profile.getStringExtra("tvBus_name"));
        Activity shown = Robolectric.buildActivity(ShowProfile.class, profile).setup().get();
        assertEquals("Sanjay Deshmukh", text(shown.findViewById(android.R.id.content), R.id.tvFullName).trim());
        tap(row, R.id.btnSendAppointment);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(SendAppointMentDate.class.getName(), send.getComponent().getClassName());
        assertEquals("4", send.getStringExtra("tvchrUID"));
    }

    @Test
    public void delegatesListActivityListsTheMembers() {
        Activity screen = Robolectric.buildActivity(Delegates.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // This screen is expected to show four rows, one more than Home, which leaves out the
        // signed-in member.
        waitFor(() -> names(list, R.id.tvDFirstName).size() == 4);

        type(screen.findViewById(android.R.id.content), R.id.etSerach, "ravi");
        screen.findViewById(R.id.btnSearch).performClick();
        // Searching before a category is chosen is refused with a toast.
        assertEquals("Please ,Select Category...", ShadowToast.getTextOfLatestToast());
    }
}
