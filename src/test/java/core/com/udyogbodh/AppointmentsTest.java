/*
 * Drives the appointment screens against the in-memory member service from ServiceTest: sending a
 * request, listing history, answering with a reason, listing confirmed ones and turning pushes
 * into notifications. Each test signs in as member 1, seeds appointments straight into
 * service.appointments, then reads results back from that list and from service.pushes. Background
 * loading is awaited with waitFor, waitForToast and settle, and the main looper is idled wherever
 * a click posts a dialog or listener. Status codes follow one scheme: "0" on hold, "1" approved,
 * "2" rejected.
 */
package core.com.udyogbodh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import core.com.udyogbodh.fcm.MyFirebaseInstanceIDService;
import core.com.udyogbodh.fcm.MyFirebaseMessagingService;
import memberservice.MemberService;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest extends ServiceTest {

    /**
     * Gives every member a token built from its uid, so each has a token on record before a screen
     * tries to notify it.
     */
    @Before
    public void signInAsAshaWithTokens() {
        signIn("1");
        for (MemberService.Member m : service.members) {
            m.token = "token-" + m.uid;
        }
    }

    /**
     * Seeds one appointment between members given by 1-based uid, since members sit at index
     * uid-1. The time embeds the current list size, so the first seeded one is 10:30 and the
     * second 11:30.
     */
    private MemberService.Appointment appoint(int sender, int receiver, String status) {
        MemberService.Appointment a = new MemberService.Appointment();
        a.sender = service.members.get(sender - 1);
        a.receiver = service.members.get(receiver - 1);
        a.senderReason = "Meet about " + a.receiver.business;
        a.date = "January 15, 2027";
        a.time = "1" + service.appointments.size() + ":30";
        a.status = status;
        service.appointments.add(a);
        return a;
    }

    /**
     * Waits until the adapter has a row at position, then builds that row fresh with no recycled
     * view, so it reflects the adapter's current data.
     */
    private static View row(ListView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Opens a send screen addressed to member 2 through the same uid and email extras the member
     * list passes.
     */
    private Activity sendScreen(Class<? extends Activity> screen) {
        Intent intent = new Intent(app, screen).putExtra("tvchrUID", "2").putExtra("tvEmailId", "ravi@members.example");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens a date or time picker, sets a fixed value and confirms it. The looper is idled after
     * the click so the dialog exists, and after OK so the screen's listener has filled its field.
     */
    private static void pick(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 here is January.
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).updateDate(2027, 0, 15);
        } else {
            ((TimePickerDialog) dialog).updateTime(14, 30);
        }
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appointmentWithPickedDateAndTimeIsStoredAndTheReceiverNotified() {
        Activity screen = sendScreen(SendAppointMentDate.class);
        pick(screen.findViewById(R.id.btnDate1));
        pick(screen.findViewById(R.id.btnTime1));
        View root = screen.findViewById(android.R.id.content);
        // The field shows the long date form, while the stored appointment checked below is
        // expected in year-month-day form.
        assertEquals("January 15, 2027", text(root, R.id.etApptDate1));
        assertEquals("14:30", text(root, R.id.etApptTime1));

        type(root, R.id.etReason1, "Software for the foundry");
        screen.findViewById(R.id.btnSendAppointment1).performClick();
        // Blocks until the background send reports success, so the reads below see the stored
        // appointment.
        waitForToast("Appointment Sent Successfully");
        MemberService.Appointment a = service.appointments.get(0);
        assertEquals("2", a.receiver.uid);
        assertEquals("2027-01-15", a.date);
        assertEquals("14:30", a.time);
        assertEquals("Software for the foundry", a.senderReason);
        // The push is awaited separately from the save. It goes to the receiver's email and its
        // body names the sender, member 1.
        waitFor(() -> service.pushes.size() == 1);
        assertEquals("ravi@members.example", service.pushes.get(0).to);
        assertEquals("Appointment", service.pushes.get(0).tag);
        assertEquals("You have got new notification from Asha Patil", service.pushes.get(0).body);
    }

    @Test
    public void appointmentWithoutAReasonIsRefused() {
        Activity screen = sendScreen(SendAppointMentDate.class);
        screen.findViewById(R.id.btnSendAppointment1).performClick();
        // The empty-reason check toasts on the click itself. Idling afterwards lets any send that
        // did start run before checking that nothing was stored.
        assertEquals("Please ,Enter Reason...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.appointments.isEmpty());
    }

    @Test
    public void plainAppointmentScreenSendsDateTimeAndReason() {
        // This screen takes typed date and time and is expected to store them exactly as entered.
        Activity screen = sendScreen(Sendappointmnet.class);
        View root = screen.findViewById(android.R.id.content);
        type(root, R.id.etApptDate, "2027-01-20");
        type(root, R.id.etApptTime, "10:00");
        type(root, R.id.etReason, "Supplies");
        screen.findViewById(R.id.btnSendAppointment).performClick();
        waitForToast("Appointment Sent Successfully");
        assertEquals("2027-01-20", service.appointments.get(0).date);
        assertEquals("10:00", service.appointments.get(0).time);
        waitFor(() -> service.pushes.size() == 1);
        assertEquals("ravi@members.example", service.pushes.get(0).to);
    }

    @Test
    public void historyShowsSentAndReceivedAppointmentsWithTheirStatus() {
        // One sent appointment on hold, plus two received ones: one approved and one rejected.
        appoint(1, 2, "0");
        appoint(4, 1, "1");
        appoint(3, 1, "2");
        Activity history = Robolectric.buildActivity(AppointmentHistory.class).setup().get();
        // Sent appointments live in a list inside the sentFragment container, while received ones
        // use R.id.list on the activity.
        ListView sent = history.findViewById(R.id.sentFragment).findViewById(android.R.id.list);
        View sentRow = row(sent, 0);
        assertEquals("Ravi Kulkarni", text(sentRow, R.id.tvToFName));
        assertEquals("On hold", text(sentRow, R.id.tvAptStatus));

        ListView received = history.findViewById(R.id.list);
        // Row 0 is expected to be the rejected one seeded last. Only it shows the reject icon; the
        // approved row shows the confirm icon instead.
        View rejected = row(received, 0);
        assertEquals("Meera Joshi", text(rejected, R.id.rtvFromFName));
        assertEquals("Reject", text(rejected, R.id.rtvAptStatus));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.ivtvReject).getVisibility());
        View approved = row(received, 1);
        assertEquals("Approved", text(approved, R.id.rtvAptStatus));
        assertEquals(View.VISIBLE, approved.findViewById(R.id.ivconfm).getVisibility());
        assertEquals(View.GONE, approved.findViewById(R.id.ivtvReject).getVisibility());
    }

    /** Taps the received row, then its Confirm or Reject label, and returns the reason dialog. */
    private Dialog answer(ListView received, int labelId) {
        View row = row(received, 0);
        received.performItemClick(row, 0, 0);
        tap(row, labelId);
        // Idling lets the dialog or toast posted by the tap appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a fresh history screen on each call, so later calls see statuses reloaded from the
     * service.
     */
    private ListView receivedList() {
        return Robolectric.buildActivity(AppointmentHistory.class).setup().get().findViewById(R.id.list);
    }

    @Test
    public void confirmingNeedsAReasonSetsTheStatusAndNotifiesTheSender() {
        // Member 2 asks member 1, the signed-in user, so member 1 is the one answering.
        MemberService.Appointment a = appoint(2, 1, "0");
        ListView received = receivedList();
        Dialog dialog = answer(received, R.id.tvConfirm);
        // OK with an empty reason is refused with a toast, and the dialog stays usable for the
        // retry below.
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals("Please ,Enter Reason...", ShadowToast.getTextOfLatestToast());

        // The dialog's views live in their own window, so typing goes through the reason field's
        // root view.
        type(dialog.findViewById(R.id.etEnterReason).getRootView(), R.id.etEnterReason, "See you then");
        dialog.findViewById(R.id.btnOK).performClick();
        waitForToast("Response Sent Successfully");
        assertEquals("1", a.status);
        assertEquals("See you then", a.receiverReason);
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(() -> service.pushes.size() == 1);
        assertEquals("ravi@members.example", service.pushes.get(0).to);
        assertEquals("Confirm", service.pushes.get(0).tag);
        // The list that was already open also reloads, showing a single row marked Approved.
        waitFor(() -> received.getAdapter().getCount() == 1 && "Approved".equals(text(row(received, 0), R.id.rtvAptStatus)));

        ListView again = receivedList();
        assertEquals("Approved", text(row(again, 0), R.id.rtvAptStatus));
        // A second answer to an approved appointment is refused with a toast.
        answer(again, R.id.tvReject);
        assertEquals("You already accepted appointment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectingSetsTheStatusAndAnAnsweredOneSaysSo() {
        // Member 3's request is rejected, so the push is expected at member 3's email with the
        // Reject tag.
        MemberService.Appointment a = appoint(3, 1, "0");
        Dialog dialog = answer(receivedList(), R.id.tvReject);
        type(dialog.findViewById(R.id.etEnterReason).getRootView(), R.id.etEnterReason, "Travelling");
        dialog.findViewById(R.id.btnOK).performClick();
        waitForToast("Response Sent Successfully");
        assertEquals("2", a.status);
        waitFor(() -> service.pushes.size() == 1);
        assertEquals("Reject", service.pushes.get(0).tag);
        assertEquals("meera@members.example", service.pushes.get(0).to);

        // A rejected appointment can't then be confirmed.
        answer(receivedList(), R.id.tvConfirm);
        assertEquals("You already rejected appointment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheAppointmentScreensWhileTheyLoadIsSafe() {
        appoint(2, 1, "0");
        appoint(1, 2, "1");
        // Each screen goes through create, start, stop and destroy without resuming. settle then
        // lets any load still running finish after destroy; the test passes if nothing throws.
        Robolectric.buildActivity(AppointmentHistory.class).create().start().stop().destroy();
        settle();
        Robolectric.buildActivity(ConfirmationListDelegate.class).create().start().stop().destroy();
        settle();
    }

    @Test
    public void confirmedAppointmentsAreListed() {
        // Two of the three are approved, one sent and one received, and only those two are
        // expected in the list.
        appoint(1, 2, "1");
        appoint(3, 1, "0");
        appoint(4, 1, "1");
        Activity screen = Robolectric.buildActivity(ConfirmationListDelegate.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is expected to be the approved appointment seeded last.
        assertEquals("Sanjay Deshmukh", text(row(list, 0), R.id.ctvFromFName));
        assertEquals("Approved", text(row(list, 1), R.id.ctvAptStatus));

        // The plain ConfirmationList shows the same two rows but labels the status Accepted rather
        // than Approved.
        ListView plain = Robolectric.buildActivity(ConfirmationList.class).setup().get().findViewById(android.R.id.list);
        waitFor(() -> plain.getAdapter() != null && plain.getAdapter().getCount() == 2);
        assertEquals("Accepted", text(row(plain, 0), R.id.ctvAptStatus));
    }

    @Test
    public void pushOpensTheScreenItsTagNames() {
        // This local variable shadows the inherited service field; messages go straight into
        // onMessageReceived.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tags and screens pair by index. Appointment and Reject open history, Confirm opens the
        // confirmed list, and an unknown tag or a missing tag key falls back to Home.
        String[] tags = {"Appointment", "Reject", "Confirm", "News", null};
        Class<?>[] screens = {AppointmentHistory.class, AppointmentHistory.class, ConfirmationListDelegate.class, Home.class, Home.class};
        for (int i = 0; i < tags.length; i++) {
            Map<String, String> data = new HashMap<>();
            if (tags[i] != null) {
                data.put("tag", tags[i]);
            }
            data.put("title", "New Notifiation...");
            data.put("body", "You have got new notification from Ravi Kulkarni");
            service.onMessageReceived(new RemoteMessage(data));
            // Each round reads the first notification the manager reports, then checks its title,
            // text, icon and the screen its content intent starts.
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("New Notifiation...", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("You have got new notification from Ravi Kulkarni", notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(R.mipmap.logo, notification.getSmallIcon().getResId());
            assertEquals(screens[i].getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The service is expected to log under MyFirebaseIIDService with a message ending in the
        // current instance token.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg.endsWith(token));
    }
}
