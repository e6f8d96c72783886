package core.com.udyogbodh;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import memberservice.MemberService;

/** Starts the stand-in member service for each test, and waits for the app's background calls. */
public abstract class ServiceTest {
    protected MemberService service;
    protected Application app;

    @Before
    public void startService() throws Exception {
        service = MemberService.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until the check holds, failing after twenty seconds. */
    protected static void waitFor(BooleanSupplier check) {
        long end = System.currentTimeMillis() + 20000;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets a spinner's selection events and the calls they start run out, for about a second. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Signs in as the given seed member the way LoginActivity and SecondLogin leave the preferences. */
    protected void signIn(String uid) {
        MemberService.Member m = service.members.get(Integer.parseInt(uid) - 1);
        app.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit().putString("LoginID", m.uid)
                .putString("EmailID", m.email).putString("FName", m.fname).putString("LName", m.lname)
                .putString("Login", "True").commit();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Lays the row out at a phone's width (360 dp), checks that the label shows with a width, then taps it. */
    protected static void tap(View row, int labelId) {
        int width = Math.round(360 * row.getResources().getDisplayMetrics().density);
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View label = row.findViewById(labelId);
        assertTrue(label.getVisibility() == View.VISIBLE && label.getWidth() > 0);
        label.performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
