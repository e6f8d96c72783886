/*
 * Launches LoginActivity against the member service and prints the screen's title and the text of
 * each visible text view, walking the view tree depth first. The service is stopped in finally so
 * that its port is freed even when the launch fails.
 */
package core.com.udyogbodh.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.com.udyogbodh.LoginActivity;
import memberservice.MemberService;

/**
 * Starts the stand-in member service and the app's launcher, LoginActivity, and prints what its
 * screen shows. Kept out of the default test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        MemberService service = MemberService.start();
        try {
            Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            System.out.println("Screen: " + activity.getTitle());
            print(activity.findViewById(android.R.id.content));
        } finally {
            service.stop();
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
