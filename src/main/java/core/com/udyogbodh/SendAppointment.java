/*
 * Only sets its content view to the activity_send_appointment layout; the appointment form logic
 * is in SendAppointMentDate.
 */
package core.com.udyogbodh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SendAppointment extends AppCompatActivity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_appointment);


    }
}
