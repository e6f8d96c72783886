/*
 * Inflates activity_confirmation_list_delegate; the confirmed-appointment list comes entirely from
 * what that layout declares.
 */
package core.com.udyogbodh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ConfirmationListDelegate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_list_delegate);
    }
}
