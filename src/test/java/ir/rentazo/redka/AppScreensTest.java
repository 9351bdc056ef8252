/*
 * Robolectric tests that drive whole screens through their views: settings, the message list, the
 * scheduler and test screens, the media player and the paste listener. They check the results in
 * preferences, the database, toasts, dialogs and started intents. Each test works on a fresh
 * application, so the database and preferences start empty and device ids start at 1. The
 * DateParts test shows the Jalali rows behind the date asserted for the message list.
 */
package ir.rentazo.redka;

import android.app.TimePickerDialog;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.ContentInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.calendar.DateParts;
import app.data.DatabaseHelper;
import app.data.Device;
import app.data.Message;
import app.util.AppPrefs;
import ir.rentazo.redka.model.mJobService;
import receive.ReceiveContentListener;

import static ir.rentazo.redka.DevicePanelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Before
    public void prefs() {
        // AppPrefs reads through a static context, so it has to point at this test's application
        // before any getString call below.
        AppPrefs.context = RuntimeEnvironment.getApplication();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, such as the restart or the reset, before the
        // asserts look at its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appSettingsSaveTheLoginPasswordSwitchLanguageAndReset() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtNewLoginPass)).setText("4321");
        activity.findViewById(R.id.btnChange).performClick();
        // The new password is saved under LoginPassword before the activity finishes.
        assertEquals("4321", AppPrefs.getString("LoginPassword", null));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        activity.findViewById(R.id.imgEnglish).performClick();
        // The language is stored as soon as the flag is tapped, before the confirmation dialog is
        // answered.
        assertEquals("en", AppPrefs.getString("lang", null));
        confirm();
        // Confirming restarts the app through MainActivity, and the settings screen closes itself.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The first device gets id 1, which is the id the message below is attached to.
        TestDevices.add("Home", "a400", "09121111111");
        Message.insert(activity, 1, "09121111111", "signal=5", "in");
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        activity.findViewById(R.id.btnResetSoft).performClick();
        confirm();
        // Resetting clears the login password, every device and their messages in one step.
        assertNull(AppPrefs.getString("LoginPassword", null));
        assertEquals(0, Device.count(activity));
        assertNull(Message.findById(activity, 1));
    }

    @Test
    public void messagesAreListedStyledByDirectionWithTheJalaliDate() {
        MessageActivity empty = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_message_view).getVisibility());

        Message.insert(RuntimeEnvironment.getApplication(), 1, "09121111111", "signal=5", "in");
        Message.insert(RuntimeEnvironment.getApplication(), 1, "09121111111", "1234*10", "out");
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Fixes create_date on both rows, so the shown date is deterministic; 2024-03-20 is the
        // first DateParts row below and gives 1403/1/1.
        db.execSQL("UPDATE Message SET create_date = '2024-03-20 10:30:00'");
        db.close();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.empty_message_view).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View in = list.getChildAt(0);
        View out = list.getChildAt(1);
        assertEquals("signal=5", text(in, R.id.message));
        // Incoming rows are green and outgoing rows blue, and the rows appear in insertion order.
        assertEquals(Color.GREEN, ((ColorDrawable) in.findViewById(R.id.message).getBackground()).getColor());
        assertEquals(Color.BLUE, ((ColorDrawable) out.findViewById(R.id.message).getBackground()).getColor());
        // Only the date part is converted; the time of day passes through unchanged.
        assertEquals("1403/1/1 10:30:00", text(in, R.id.timestamp));
    }

    @Test
    public void datePartsConvertsToTheJalaliCalendar() {
        // Each row is a Gregorian year, month and day followed by the expected Jalali year, month
        // and day. 2025-03-20 is the 30th day of month 12 because 1403 is a leap year.
        int[][] dates = {{2024, 3, 20, 1403, 1, 1}, {2025, 3, 20, 1403, 12, 30}, {2025, 3, 21, 1404, 1, 1},
                {2026, 12, 15, 1405, 9, 24}, {2000, 1, 1, 1378, 10, 11}};
        for (int[] d : dates) {
            DateParts parts = new DateParts();
            parts.inYear = d[0];
            parts.convert();
            // With inMonth still 0, convert returns early and year keeps its default of 0.
            assertEquals(0, parts.year);
            parts.inMonth = d[1];
            parts.inDay = d[2];
            parts.convert();
            assertEquals(d[3] + "/" + d[4] + "/" + d[5], parts.year + "/" + parts.month + "/" + parts.day);
        }
    }

    @Test
    public void schedulerAndTestScreenRunTheirJobs() {
        SchedulerActivity scheduler = Robolectric.buildActivity(SchedulerActivity.class).setup().get();
        assertEquals(3, ((android.widget.Spinner) scheduler.findViewById(R.id.spnRepeatType)).getCount());
        scheduler.findViewById(R.id.btnOK).performClick();
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // OK schedules mJobService as job 1, the id that AppUtils.schedule uses.
        assertEquals(mJobService.class.getName(), jobs.getPendingJob(1).getService().getClassName());

        mJobService service = Robolectric.setupService(mJobService.class);
        // Only the job id, 1, is filled in; every other argument is null, 0 or false.
        JobParameters params = new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null);
        // Per the JobService contract, false from onStartJob means no work is left running, and
        // true from onStopJob asks for a reschedule.
        assertFalse(service.onStartJob(params));
        assertEquals("سرویس راه اندازی شد", ShadowToast.getTextOfLatestToast());
        assertTrue(service.onStopJob(params));
        assertEquals("سرویس متوقف شد", ShadowToast.getTextOfLatestToast());

        // Cancels the scheduler's job so that the count below sees only the one scheduled by
        // button2.
        jobs.cancelAll();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.button1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        test.findViewById(R.id.button2).performClick();
        // button2 schedules one job and then opens SchedulerActivity.
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertEquals(SchedulerActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        test.findViewById(R.id.button3).performClick();
        assertEquals(MediaActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        test.findViewById(R.id.button4).performClick();
        Intent settings = shadowOf(test).getNextStartedActivity();
        // button4 opens the system notification settings for this app's package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("ir.rentazo.redka", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void mediaButtonsPlayPauseSeekAndShowTheTime() {
        // The host's part: Robolectric's player learns the sound's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://ir.rentazo.redka/" + R.raw.red_alarm),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        // The controller is kept so that the activity can be destroyed at the end.
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class).setup();
        MediaActivity activity = controller.get();
        activity.findViewById(R.id.start_btn).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        // The 125000 ms length reported for the sound is shown as 2 minutes 5 seconds,
        // zero-padded.
        assertEquals("02 min, 05 sec", activity.timeText.getText().toString());
        activity.findViewById(R.id.seekto_btn).performClick();
        // Runs whatever the seek click posted to the main looper before the position is read.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.position_btn).performClick();
        // After the seek, the position is shown as one second.
        assertEquals("00 min, 01 sec", activity.timeText.getText().toString());
        activity.findViewById(R.id.pause_btn).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        activity.findViewById(R.id.isplaying_btn).performClick();
        assertEquals("موزیک در حال پخش نیست", activity.timeText.getText().toString());
        activity.findViewById(R.id.stop_btn).performClick();
        assertEquals("موزیک متوقف شد", ShadowToast.getTextOfLatestToast());
        controller.destroy();
        // Destroying the activity releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void pastedItemsReplaceTheSelection() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("hello world");
        // Selects "world", characters 6 to 11, which the paste replaces.
        field.setSelection(6, 11);
        ClipData clip = ClipData.newPlainText("", "there");
        clip.addItem(new ClipData.Item("again"));
        ContentInfoCompat paste = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD)
                .setFlags(ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        // Both clip items are joined with a newline in place of the selection, and null means the
        // whole payload was consumed.
        assertNull(new ReceiveContentListener().onReceiveContent(field, paste));
        assertEquals("hello there\nagain", field.getText().toString());

        ContentInfoCompat typed = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).build();
        // Content from the input method is returned as the same instance, which hands it back
        // unhandled.
        assertSame(typed, new ReceiveContentListener().onReceiveContent(field, typed));
    }
}
