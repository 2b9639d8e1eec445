/*
 * Builds EndActivity from an intent whose three extras are Base64-encoded by MainGame's own
 * encoder, then checks what the screen shows and where it leads. Sharing and the profile tracker
 * are driven through the Facebook SDK classes, and the app-call receiver is reached by
 * broadcasting to the app's own package and reading the HelloFacebook log tag.
 */
package com.galvovio.vapairs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The result screen with the extras MainGame sends, its ways back, sharing, and the receiver of
 * app-call results.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private static Intent gameResult(String time, String lastCard, String category) {
        // This MainGame is never started; only its encodeBase64 is used, so the extras are encoded
        // the same way the game encodes them.
        MainGame encoder = new MainGame();
        return new Intent(RuntimeEnvironment.getApplication(), EndActivity.class)
                .putExtra("endTiempo", encoder.encodeBase64(time))
                .putExtra("lastCard", encoder.encodeBase64(lastCard))
                .putExtra("gameCat", encoder.encodeBase64(category));
    }

    /**
     * Looks for an exact message anywhere in the tag's log, not only in the last entry.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void resultShowsTheLastCardTimeAndDateInTheFont() {
        EndActivity end = Robolectric.buildActivity(EndActivity.class, gameResult(" 00:42:007 ", "5", "j"))
                .setup().get();
        // Last card "5" in category "j" must show drawable cardj5, the category and card value
        // joined after "card".
        assertEquals(R.drawable.cardj5,
                shadowOf(((ImageView) end.findViewById(R.id.imgEndCard)).getDrawable()).getCreatedFromResId());
        TextView time = end.findViewById(R.id.textTiempo);
        TextView date = end.findViewById(R.id.textFecha);
        assertEquals(" 00:42:007 ", time.getText().toString());
        // The expected date is built at run time in the same MM/dd/yyyy pattern, so it is today's
        // date.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), date.getText().toString());
        // Only checks that a font other than the default was set, not which one.
        assertNotEquals(Typeface.DEFAULT, time.getTypeface());
        assertNotEquals(Typeface.DEFAULT, date.getTypeface());
    }

    @Test
    public void resultOpensWithoutExtrasAndShowsNoCard() {
        // With no extras the screen still opens, and the card image stays empty.
        EndActivity end = Robolectric.buildActivity(EndActivity.class).setup().get();
        assertNull(((ImageView) end.findViewById(R.id.imgEndCard)).getDrawable());
    }

    @Test
    public void mainMenuButtonAndBackOpenOptionsWithTheFlag() {
        // Runs twice on a fresh screen, first through the main-menu button and then through back;
        // both must start Options with the string extra flag "true" and finish the result.
        for (int back = 0; back < 2; back++) {
            EndActivity end = Robolectric.buildActivity(EndActivity.class, gameResult(" 00:10:000 ", "1", "a"))
                    .setup().get();
            if (back == 1) {
                end.onBackPressed();
            } else {
                end.functMainMenu(null);
            }
            Intent options = Screens.started(end);
            assertEquals(Options.class.getName(), options.getComponent().getClassName());
            assertEquals("true", options.getStringExtra("flag"));
            assertTrue(end.isFinishing());
        }
    }

    @Test
    public void shareSendsTheScreenshotThroughTheShareDialog() {
        ActivityController<EndActivity> controller =
                Robolectric.buildActivity(EndActivity.class, gameResult(" 00:10:000 ", "1", "a")).setup();
        // The log line is checked right after the call, so the share must report success before
        // functShare returns.
        controller.get().functShare(null);
        assertTrue(logged("HelloFacebook", "Success!"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aProfileChangeSetsTheShareButtonsAgain() throws Exception {
        EndActivity end = Robolectric.buildActivity(EndActivity.class, gameResult(" 00:10:000 ", "1", "a"))
                .setup().get();
        // Disabled first, so only the tracker callback can turn it back on.
        end.findViewById(R.id.sharePhotoButton).setEnabled(false);
        Field tracker = EndActivity.class.getDeclaredField("profileTracker");
        tracker.setAccessible(true);
        // The tracker field is private and onCurrentProfileChanged is protected in ProfileTracker,
        // so both are reached by reflection.
        Method changed = ProfileTracker.class.getDeclaredMethod("onCurrentProfileChanged", Profile.class, Profile.class);
        changed.setAccessible(true);
        // As the SDK reports a profile change: the dialog can share photos, so the button is on.
        changed.invoke(tracker.get(end), null, null);
        assertTrue(end.findViewById(R.id.sharePhotoButton).isEnabled());
    }

    @Test
    public void appCallResultsAreLoggedAsSucceededOrFailed() {
        // The broadcast is limited to the app's own package; call 7 carries no error extra and
        // must log as succeeded, call 8 carries one and must log as failed.
        Intent result = new Intent("com.facebook.platform.APP_CALL_RESULT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(result).putExtra("callId", "7"));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(result).putExtra("callId", "8").putExtra("error", "denied"));
        // Idling the main looper delivers the queued broadcasts before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("HelloFacebook", "Photo uploaded by call 7 succeeded."));
        assertTrue(logged("HelloFacebook", "Photo uploaded by call 8 failed."));
    }
}
