/*
 * Starts the login screen and checks that its email field and login button are present once the
 * activity has gone through setup.
 */
package core.com.udyogbodh;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void startsWithEmailFieldAndLoginButton() {
        // setup runs create, start and resume, so the layout is inflated before the views are
        // looked up.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.etUserIdLogin));
        assertNotNull(activity.findViewById(R.id.btLoginSecond));
    }
}
