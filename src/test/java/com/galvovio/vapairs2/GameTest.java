/*
 * Drives MainGame through Options, then plays it by tapping card views found by their index tags
 * and ending flip animations by hand, checking the deal, matches, pause dialogs, the timer text
 * and the result intent. Helpers read the game's fields shuffledCards, remainingPairs and the
 * picked ids to find pairs and check state, so the tests follow each run's deal rather than fixed
 * positions. The main looper is stepped one task at a time or at most twenty, and
 * ShadowSystemClock moves the clock so the timer shows exact values.
 */
package com.galvovio.vapairs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card game, started from Options as a user would. The game's timer reposts itself at once, so
 * nothing here idles the main looper while a game runs; the card views are not in a window, so each
 * flip half ends when the test hands the card's animation to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Opened before each test; play() takes it through a category button.
     */
    private Options options;
    /**
     * Replaced by each play(), so it always refers to the last game built, which a test can take
     * through pause, stop and destroy.
     */
    private ActivityController<MainGame> controller;

    @Before
    public void openOptions() throws Exception {
        // Every sound source gets media info of 100 ms with no preparation delay, so the shadow
        // player can prepare and start any sound the game sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.functPlayGame(null);
        options = Screens.open(menu);
    }

    private MainGame play(String category) {
        switch (category) {
            case "a": options.functCatAtty(null); break;
            case "j": options.functCatJuice(null); break;
            // Only "a" and "j" have their own buttons here; any other code plays the free
            // category.
            default: options.functCatFree(null); break;
        }
        Intent intent = Screens.started(options);
        controller = Robolectric.buildActivity(MainGame.class, intent).create().start().resume();
        return controller.get();
    }

    private static ImageView card(MainGame game, int index) {
        // Cards carry their board index as a string tag, searched for under the content root.
        return game.findViewById(android.R.id.content).findViewWithTag(String.valueOf(index));
    }

    /** Taps a card and lets both halves of its flip end. */
    private static void flip(MainGame game, int index) {
        ImageView card = card(game, index);
        card.performClick();
        // getAnimation is read again for the second call, so it ends whatever animation the first
        // half left on the card.
        game.onAnimationEnd(card.getAnimation());
        game.onAnimationEnd(card.getAnimation());
    }

    private static int partner(MainGame game, int index) {
        // Scans all 16 board positions for the other card of equal value, and throws if there is
        // none.
        for (int i = 0; i < 16; i++) {
            if (i != index && game.shuffledCards.get(i).equals(game.shuffledCards.get(index))) {
                return i;
            }
        }
        throw new AssertionError("no pair for card " + index);
    }

    private static int other(MainGame game, int index) {
        // Index 0 always equals itself, and every position with card 0's value is skipped, so this
        // returns the first position holding a different card; e.g. with cards 3, 3, 5 at
        // positions 0 to 2 it returns 2.
        int i = 0;
        while (game.shuffledCards.get(i).equals(game.shuffledCards.get(index))) {
            i++;
        }
        return i;
    }

    private static void playAllPairs(MainGame game) {
        for (int index = 0; index < 16; index++) {
            // Matched cards turn INVISIBLE, so when the loop reaches a partner it already played,
            // it skips it and each pair is flipped once.
            if (card(game, index).getVisibility() == View.VISIBLE) {
                flip(game, index);
                flip(game, partner(game, index));
            }
        }
    }

    private static int queued() {
        // Counts the messages waiting on the main looper's queue, used to see how many tasks a
        // dialog button posts.
        return ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).internalGetSize();
    }

    /** Runs the main looper's queued tasks, at most 20, so a task that reposts itself can't hang. */
    private static void runQueuedTasks() {
        for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static String decode(Intent intent, String key) {
        // Result extras are Base64 text; this turns one back into its plain string with the
        // default charset.
        return new String(Base64.decode(intent.getStringExtra(key), Base64.DEFAULT));
    }

    @Test
    public void eachCategoryButtonStartsTheGameWithItsCode() {
        String[] codes = {"t", "b", "j", "f", "a"};
        // Buttons in the same order as codes: tube t, boxmod b, juice j, free f, atty a.
        Runnable[] buttons = {
                () -> options.functCatTube(null), () -> options.functCatBoxmod(null),
                () -> options.functCatJuice(null), () -> options.functCatFree(null),
                () -> options.functCatAtty(null)};
        // Atty comes last because it is the only button that finishes Options, and a finishing
        // screen stays so, which would break the false checks for any button after it.
        for (int i = 0; i < codes.length; i++) {
            buttons[i].run();
            Intent game = Screens.started(options);
            assertEquals(MainGame.class.getName(), game.getComponent().getClassName());
            assertEquals(codes[i], game.getStringExtra("gameCategory"));
            assertEquals(codes[i].equals("a"), options.isFinishing());
        }
    }

    @Test
    public void gameDealsEightPairsAndATapFlipsACardWithSound() {
        MainGame game = play("a");
        // Category a draws from a pool of 18 cards; the 16-card board holds 8 values, each exactly
        // twice.
        assertEquals(18, game.cardDeck.size());
        List<Integer> board = new ArrayList<>(game.shuffledCards);
        assertEquals(16, board.size());
        for (Integer value : board) {
            assertEquals(2, Collections.frequency(board, value));
        }

        ImageView card = card(game, 0);
        card.performClick();
        // The tap starts the sound at once, before any flip half ends.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.mediaPlayer).getState());
        assertNotNull(card.getAnimation());
        game.onAnimationEnd(card.getAnimation());
        // The face drawable is found by name, "carda" plus the card value, e.g. carda7 for a 7.
        int face = game.getResources().getIdentifier("carda" + board.get(0), "drawable", game.getPackageName());
        assertEquals(face, shadowOf(card.getDrawable()).getCreatedFromResId());
        // An animation is still on the card after the first half ends, for the second half.
        assertNotNull(card.getAnimation());
    }

    @Test
    public void aMatchVanishesAMismatchTurnsBackAndATapDuringAFlipIsDropped() {
        MainGame game = play("a");
        // A card of a different value, so the first two picks cannot match.
        int second = other(game, 0);

        card(game, 0).performClick();
        // Tapped while card 0 is still flipping, so this tap is dropped and no second pick is
        // recorded.
        card(game, second).performClick();
        assertEquals(-1, game.secondPickedId);
        game.onAnimationEnd(card(game, 0).getAnimation());
        game.onAnimationEnd(card(game, 0).getAnimation());

        flip(game, second);
        // After the mismatched flip both cards are due to turn back, and one more animation end on
        // each shows the card back.
        assertTrue(game.flipBackPending);
        for (int index : new int[] {0, second}) {
            game.onAnimationEnd(card(game, index).getAnimation());
            assertEquals(R.drawable.imgcardback, shadowOf(card(game, index).getDrawable()).getCreatedFromResId());
        }
        // A further end on the second card finishes the turn back: picks are cleared, card 0 can
        // be tapped again and no pair was counted.
        game.onAnimationEnd(card(game, second).getAnimation());
        assertFalse(game.flipBackPending);
        assertEquals(-1, game.firstPickedId);
        assertTrue(card(game, 0).isEnabled());
        assertEquals(8, game.remainingPairs);

        flip(game, 0);
        flip(game, partner(game, 0));
        // A real pair lowers the count from 8 to 7 and hides both cards, leaving no first pick.
        assertEquals(7, game.remainingPairs);
        assertEquals(View.INVISIBLE, card(game, 0).getVisibility());
        assertEquals(View.INVISIBLE, card(game, partner(game, 0)).getVisibility());
        assertEquals(-1, game.firstPickedId);
    }

    @Test
    public void theLastPairShowsTheAdThenTheResult() {
        MainGame game = play("a");
        // 2.5 s on the clock and one timer task give the value later sent as " 00:02:500 ".
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        shadowOf(Looper.getMainLooper()).runOneTask();
        playAllPairs(game);
        assertEquals(0, game.remainingPairs);
        assertTrue(game.isFinishing());
        Intent result = Screens.started(game);
        assertEquals(EndActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(" 00:02:500 ", decode(result, "endTiempo"));
        assertEquals(String.valueOf(game.firstCardValue), decode(result, "lastCard"));
        assertEquals("a", decode(result, "gameCat"));

        // Five more seconds and up to twenty tasks must leave the timer text as it was, so the
        // clock stopped at the time sent to the result.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        runQueuedTasks();
        assertEquals(decode(result, "endTiempo"), ((TextView) game.findViewById(R.id.textTiempo)).getText().toString());
    }

    @Test
    public void pauseResumesRestartsOrQuits() {
        MainGame game = play("a");
        // Pause opens a dialog whose resume button closes it.
        game.findViewById(R.id.btnpause).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        pause.findViewById(R.id.dialogbtnresume).performClick();
        assertFalse(pause.isShowing());

        // From pause, the main-menu button leads to a quit question; No closes it and the game
        // keeps running.
        game.findViewById(R.id.btnpause).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtnmain).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.dialogbtnno).performClick();
        assertFalse(quit.isShowing());
        assertFalse(game.isFinishing());

        // Back opens the same question; with the game's own ad object, Yes sets quitAfterAd to 1,
        // finishes the game and starts no other screen.
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtnyes).performClick();
        assertEquals(1, game.quitAfterAd);
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());

        // Once the quit game is gone, its timer stops reposting itself.
        controller.pause().stop().destroy();
        runQueuedTasks();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void restartAsksThenRequestsARecreatedGame() {
        MainGame game = play("a");
        // growth[0] holds what No posts, growth[1] what Yes posts.
        int[] growth = new int[2];
        for (int yes = 0; yes < 2; yes++) {
            game.findViewById(R.id.btnpause).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtnrestart).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            int before = queued();
            // No runs first; Yes only posts a request that is never run here, so both rounds act
            // on the same game.
            ask.findViewById(yes == 1 ? R.id.dialogbtnyes : R.id.dialogbtnno).performClick();
            growth[yes] = queued() - before;
            assertFalse(ask.isShowing());
        }
        // Yes posts one task more than No: the recreate request, which the platform carries out.
        assertEquals(growth[0] + 1, growth[1]);
        assertFalse(game.isFinishing());
    }

    @Test
    public void withNoAdReadyQuitFinishesAndTheLastPairOpensTheResultAtOnce() throws Exception {
        // interstitialAd is private, so it is replaced by reflection after play() builds each
        // game, with a new InterstitialAd on which no load was requested.
        Field ad = MainGame.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        MainGame quitter = play("a");
        ad.set(quitter, new InterstitialAd(quitter));
        quitter.functMainMenu();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogbtnyes).performClick();
        // Here quitAfterAd stays 0 and the game finishes at once.
        assertEquals(0, quitter.quitAfterAd);
        assertTrue(quitter.isFinishing());

        MainGame winner = play("a");
        ad.set(winner, new InterstitialAd(winner));
        playAllPairs(winner);
        assertTrue(winner.isFinishing());
        // The winner starts the result screen directly, with its category in the extras.
        assertEquals("a", decode(Screens.started(winner), "gameCat"));
    }

    @Test
    public void poolForJuicesAndShopsIsTheActiveRowCountWhenOver18() {
        // With the bundled data both pools are 18.
        assertEquals(18, play("j").cardDeck.size());
        assertEquals(18, play("f").cardDeck.size());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                options.getDatabasePath("vapairsdb.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Twenty active rows go into each table.
        for (int i = 0; i < 20; i++) {
            db.execSQL("INSERT INTO tblsponsors (name, logo, active) VALUES (?, ?, ?)", new Object[] {"Sponsor " + i, "j0", 1});
            db.execSQL("INSERT INTO tblshops (name, details, logo, active) VALUES (?, ?, ?, ?)", new Object[] {"Shop " + i, "", "f0", 1});
        }
        db.close();
        // Juice gives the 4 listed sponsors plus 20, i.e. 24; shops give 25, the 5 the locator
        // lists plus 20, not the 6 rows of tblshops plus 20, as only active rows count.
        assertEquals(24, play("j").cardDeck.size());
        assertEquals(25, play("f").cardDeck.size());
    }

    @Test
    public void timerReadsSecondsUnderAMinuteAndMinutesPastIt() {
        MainGame game = play("a");
        TextView timer = game.findViewById(R.id.textTiempo);
        // 42007 ms reads " 00:42:007 ": under a minute the minutes show as 00, then seconds and
        // three-digit milliseconds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(42007));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(" 00:42:007 ", timer.getText().toString());
        // At 75250 ms, 1 min 15 s 250 ms, the minutes show as a bare count, giving " 1:15:250 ".
        ShadowSystemClock.advanceBy(Duration.ofMillis(75250 - 42007));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(" 1:15:250 ", timer.getText().toString());
    }
}
