/*
 * Drives the launcher and the two screens it opens through Robolectric activity setup. It checks
 * the list entries and title, the intents that a tap or the up arrow starts, and what a screen
 * logs and does with its ad area after it starts.
 */
package com.mivorio.dev518376.app526586;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ListView list(MainActivity activity) {
        // The launcher's content view is expected to be the ListView itself, so it is the first
        // child of the android.R.id.content frame.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The start: the launcher lists both screens; its screenshot goes to target/launcher.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsBothScreensAndWritesScreenshot() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = list(activity);
        assertEquals("Mermaid Gallery", list.getAdapter().getItem(0));
        assertEquals("Website", list.getAdapter().getItem(1));
        assertEquals("Mermaid Wallpapers", activity.getTitle());
        TestSupport.screenshot(activity, "launcher");
    }

    @Test
    public void tappingAnEntryOpensItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = list(activity);
        // Index i of this list is the screen that the i-th list entry must open, in adapter order.
        List<Class<? extends MivorioActivity>> screens = Arrays.asList(Gallery72233.class, Website646092.class);
        for (int i = 0; i < screens.size(); i++) {
            shadowOf(list).performItemClick(i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Building the started class from the captured intent checks that the screen really
            // sets up from that intent and ends up visible.
            assertTrue(Robolectric.buildActivity(screens.get(i), started).setup().get().getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void upArrowReturnsToTheLauncher() {
        Website646092 screen = Robolectric.setupActivity(Website646092.class);
        assertEquals("Website", screen.getTitle());
        assertNotEquals(0, screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP together with finishing means up returns to the launcher instead of stacking
        // another screen on top.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launcherHasNoUpArrowAndScreensReportViewsAndLoadAdsLater() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, launcher.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Gallery72233 gallery = Robolectric.setupActivity(Gallery72233.class);
        // The Analytics class logs each event under the tag Analytics as category / action /
        // label, so the screen view can be found in the log.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.equals("Photo Index / Screen view / Mermaid Gallery")));
        LinearLayout adLayout = (LinearLayout) gallery.findViewById(R.id.contentAdLayout);
        // Making the layout visible first means GONE can only come from work the main looper runs
        // within the next second, that is, the ad load, which hides the layout.
        adLayout.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, adLayout.getVisibility());
    }
}
