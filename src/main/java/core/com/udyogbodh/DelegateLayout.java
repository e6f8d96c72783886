/*
 * Inflates activity_delegate_layout; the delegate list, filters and search come from what that
 * layout declares.
 */
package core.com.udyogbodh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DelegateLayout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delegate_layout);
    }
}
