/*
 * Resolves the launcher intent from the package manager instead of naming MainMenu, so the test
 * also checks which activity the manifest marks as launcher. It then reads the buttons as the
 * children of the first view under the content root, prints their labels, and clicks the first and
 * second, each of which must start its own screen.
 */
package com.galvovio.vapairs2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher activity opens, and its two buttons open the game options
 * and the sponsor menu. It also prints what the screen shows, so it serves as the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void launcherOpensMainMenuWhoseButtonsStartOptionsAndSponsors() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galvovio.vapairs2");
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals(MainMenu.class, menu.getClass());
        // The layout's root is taken as the button container, so a change to that layout's nesting
        // or child order breaks the indices below.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Started " + menu.getLocalClassName() + ", showing:");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("  [" + ((TextView) buttons.getChildAt(i)).getText() + "]");
        }

        // getNextStartedActivity takes the intent off the queue, so the second check sees only
        // what the second click started.
        buttons.getChildAt(0).performClick();
        assertEquals(Options.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        buttons.getChildAt(1).performClick();
        assertEquals(MainSponsor.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
