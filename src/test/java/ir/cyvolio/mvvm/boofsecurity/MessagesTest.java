/*
 * Checks the messages screen and incoming SMS handling: status codes that update the panel's Type
 * and notification, and event logs that arrive in one or several parts and are decoded before they
 * are stored. Incoming texts are built as real GSM PDUs by pdu and fed either through the manifest
 * receiver with receive or to a new SmsReceiver with deliver. MessageTbl holds both sent and
 * received messages per panel number, and the screen lists those of the panel chosen in its
 * spinner. The event-log test first waits until MainActivity has filled LogTbl, which decoding
 * depends on.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static ir.cyvolio.mvvm.boofsecurity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.MessageActivity;
import ir.cyvolio.mvvm.boofsecurity.model.LogTbl;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.model.TestTbl;
import ir.cyvolio.mvvm.boofsecurity.util.SmsReceiver;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages screen, and incoming SMS through SmsReceiver. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {
    private static final String HOME = "09123456789";

    /** A GSM 7-bit SMS-DELIVER PDU from an international number. */
    private static byte[] pdu(String from, String body) {
        // The PDU starts with a zero-length service-centre field, then the SMS-DELIVER first
        // octet, then the sender digit count and 0x91 for an international number. The leading '+'
        // is dropped, so a 12-digit sender is written with length 12.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        String d = from.substring(1);
        o.write(0);
        o.write(4);
        o.write(d.length());
        o.write(0x91);
        // Digits are stored in swapped pairs; an odd count is padded with F, so 12 digits give 6
        // octets and 11 digits give 6 octets ending in F.
        if (d.length() % 2 == 1) d += "F";
        for (int i = 0; i < d.length(); i += 2) o.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        // Protocol identifier 0, then data coding 0 for the GSM 7-bit default alphabet, then a
        // fixed seven-octet timestamp.
        o.write(0);
        o.write(0);
        byte[] scts = {0x52, 0x10, 0x10, 0, 0, 0, 0};
        o.write(scts, 0, 7);
        // The user-data length counts characters (septets), not octets.
        o.write(body.length());
        // Septets are packed low bit first: each character's 7-bit code is shifted into acc above
        // the bits left over, and every full byte is written. For "AB", 0x41 goes in at bit 0,
        // 0x42 at bit 7, and the octets 0x41 and 0x21 come out.
        int acc = 0, bits = 0;
        for (char c : body.toCharArray()) {
            // '$', '@' and '_' have different codes in the GSM alphabet than in ASCII, so they are
            // mapped; other characters keep their ASCII code.
            acc |= (c == '$' ? 2 : c == '@' ? 0 : c == '_' ? 0x11 : c) << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8) o.write(acc & 0xFF);
        }
        // The bits left over form the last octet.
        if (bits > 0) o.write(acc);
        return o.toByteArray();
    }

    private static Intent smsIntent(String from, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(from, body)});
        // The "3gpp" format tells the platform to parse the PDU as GSM.
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** Through the manifest's receiver, as the phone delivers it. */
    private static void receive(String from, String body) {
        // The broadcast reaches the receiver declared in the manifest; idle runs it.
        RuntimeEnvironment.getApplication().sendBroadcast(smsIntent(from, body));
        idle();
    }

    private static List<MessageTbl> messages(String mobile) {
        return MessageTbl.find(MessageTbl.class, "Mobile =?", mobile);
    }

    private static MainActivity startMainWithLogTable() throws InterruptedException {
        MainActivity main = startMain();
        // Polls for up to 300 × 50 ms for MainActivity to fill LogTbl with 171 rows, then fails if
        // it has not.
        for (int i = 0; i < 300 && LogTbl.count(LogTbl.class) < 171; i++) Thread.sleep(50);
        assertEquals(171, LogTbl.count(LogTbl.class));
        return main;
    }

    private static String sample() throws Exception {
        // Reads the private static smsLogSample field of MainActivity by reflection.
        Field f = MainActivity.class.getDeclaredField("smsLogSample");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    /** A fresh receiver for each SMS, as on a phone (Robolectric keeps one manifest receiver, whose text field adds up). */
    private static void deliver(String from, String body) {
        new SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), smsIntent(from, body));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification() {
        // Fails unless exactly one notification is posted, so callers clear older ones first.
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static List<String> shownTexts(Activity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.msg_recyclerview);
        List<String> texts = new ArrayList<>();
        // Each list row holds either a sent or a received text view, and the label shows which.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sent = list.getChildAt(i).findViewById(R.id.message_send_text);
            TextView received = list.getChildAt(i).findViewById(R.id.message_receive_text);
            texts.add(sent != null ? "sent " + sent.getText() : "received " + received.getText());
        }
        return texts;
    }

    private static MessageActivity openMessages(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.message_menu, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void messagesScreenShowsSentAndReceivedPerPanel() {
        addPanel("Shop", "09350000000", "5678");
        addPanel("Home", HOME, "1234");
        MainActivity main = startMain();
        // Home is the current panel because it was added last, so the status command goes to it.
        click(main, R.id.button5);
        confirmSend();
        String command = lastSms().getText();
        deliver("+989123456789", "0002");
        deliver("+989350000000", "0001");

        MessageActivity screen = openMessages(main);
        // The screen lists the current panel's sent command and received status in order.
        assertEquals(Arrays.asList("sent " + command, "received 0002"), shownTexts(screen));
        ((Spinner) screen.findViewById(R.id.spinner_message)).setSelection(0);
        assertEquals(Collections.singletonList("received 0001"), shownTexts(screen));
    }

    @Test
    public void deleteRemovesOnlyTheCurrentPanelsMessages() {
        addPanel("Shop", "09350000000", "5678");
        addPanel("Home", HOME, "1234");
        MainActivity main = startMain();
        deliver("+989123456789", "0002");
        deliver("+989350000000", "0001");
        MessageActivity screen = openMessages(main);
        click(screen, R.id.delete_msg_btn);
        // confirmSend accepts the delete confirmation.
        confirmSend();
        assertTrue(messages(HOME).isEmpty());
        assertEquals(1, messages("09350000000").size());
        // The screen finishes and starts itself again to show the emptied list.
        assertTrue(screen.isFinishing());
        assertEquals(MessageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusSmsFromKnownPanelIsStoredAndRefreshesNotification() {
        addPanel("Home", HOME, "1234");
        startMain();
        // Clears the notification that startMain posted, so notification() sees only the one that
        // the SMS posts.
        notifications().cancelAll();
        receive("+989123456789", "0002");
        // The second number belongs to no stored panel, so its text is not stored.
        deliver("+989350000000", "0001");

        assertEquals(2, SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", HOME).get(0).Type);
        List<MessageTbl> stored = MessageTbl.listAll(MessageTbl.class);
        assertEquals(1, stored.size());
        assertEquals("0002", stored.get(0).MessagBody);
        assertEquals(HOME, stored.get(0).Mobile);
        // MessageType 2 marks a received message.
        assertEquals(2, stored.get(0).MessageType);
        Notification n = notification();
        assertEquals("Home\t(کل سیستم)", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, n.actions.length);
    }

    @Test
    public void statusCodesSetTypeAndColourTheNotification() {
        addPanel("Home", HOME, "1234");
        startMain();
        Context app = RuntimeEnvironment.getApplication();
        int red = app.getResources().getColor(R.color.material_red);
        int green = app.getResources().getColor(R.color.material_green);
        for (int code = 1; code <= 10; code++) {
            // Codes are padded to four digits, so 7 becomes "0007".
            String body = String.format("%04d", code);
            deliver("+989123456789", body);
            assertEquals(body, code, SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", HOME).get(0).Type);
            List<MessageTbl> stored = messages(HOME);
            // Each delivered status adds one row, so after code n there are n rows.
            assertEquals(code, stored.size());
            assertEquals(body, stored.get(code - 1).MessagBody);
            // Codes 1 and 9 colour the notification red, 2 and 10 green, and the others leave the
            // colour at 0.
            int colour = code == 1 || code == 9 ? red : code == 2 || code == 10 ? green : 0;
            assertEquals(body, colour, notification().color);
        }
    }

    @Test
    public void eventLogInOneOrSeveralPartsIsDecodedAndStored() throws Exception {
        addPanel("Home", HOME, "1234");
        startMainWithLogTable();
        String log = sample();
        // in a zone where it is now afternoon, the stored time is on the 24-hour clock
        TimeZone zone = TimeZone.getDefault();
        // currentTimeMillis / 3600000 % 24 is the UTC hour h, and an offset of 15 − h hours makes
        // the local hour 15. For example, h = 20 gives −5 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (15 - System.currentTimeMillis() / 3600000 % 24) * 3600000, "afternoon"));
        try {
            deliver("+989123456789", log);
        } finally {
            TimeZone.setDefault(zone);
        }
        List<MessageTbl> stored = messages(HOME);
        assertEquals(1, stored.size());
        // As text, "15:mm" is at least "13:00" only on the 24-hour clock; a 12-hour "03:mm" would
        // fail.
        assertTrue(stored.get(0).Time, stored.get(0).Time.compareTo("13:00") >= 0);
        String decoded = stored.get(0).MessagBody;
        assertTrue(decoded, decoded.startsWith("1 _  ساعت 16:44  /تنظیم ساعت به صورت خودکار \n"));
        assertTrue(decoded, decoded.contains("\n 5 _  ساعت 14:39  /باز/بسته شدن درب دستگاه /باز شد \n"));
        assertFalse(decoded, decoded.contains("hi"));
        assertEquals(2, stored.get(0).MessageType);

        // Characters 2 to 4 of the sample are copied into each part's header after its two leading
        // characters.
        String count = log.substring(2, 5);
        // Each part carries the first character '!', '"' or '#' in turn, then '#', then the copied
        // characters, then a slice of the log body.
        deliver("+989123456789", "!#" + count + log.substring(5, 19));
        deliver("+989123456789", "\"#" + count + log.substring(19, 33));
        // After two parts, their bodies are kept joined in TestTbl and nothing new is stored in
        // MessageTbl.
        assertEquals(log.substring(5, 33), TestTbl.listAll(TestTbl.class).get(0).Message);
        assertEquals(1, messages(HOME).size());
        // The third part completes the log: it is decoded like the single-part text and TestTbl is
        // emptied.
        deliver("+989123456789", "##" + count + log.substring(33));
        stored = messages(HOME);
        assertEquals(2, stored.size());
        assertEquals(decoded, stored.get(1).MessagBody);
        assertEquals(0, TestTbl.count(TestTbl.class));
    }
}
