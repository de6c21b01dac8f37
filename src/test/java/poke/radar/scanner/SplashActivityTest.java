/*
 * Starts the app from its launcher Intent and checks that the splash hands over to the map after
 * five seconds of fake time. It then checks that the map's first scan places markers. The println
 * lines report progress on the console of whoever runs it.
 */
package poke.radar.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Also the README's start command: starts the app as the launcher does, through to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensTheSplashThenTheMapScreenAfterFiveSeconds() {
        // Resolved from the manifest, so this also checks that SplashActivity is the launcher
        // entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("poke.radar.scanner");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + ": " + splash.getTitle());

        // At 4900 ms nothing has started and the splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 100 ms more reaches 5000 ms, when the splash starts the map and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // Built from the splash's own Intent, as the system would start it.
        SatelliteViewActivity map = Robolectric.buildActivity(SatelliteViewActivity.class, next).setup().get();
        // One second of fake time lets the first scan place markers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        System.out.println("Then " + map.getLocalClassName() + ": " + map.googleMap.getMarkers().size() + " markers");
        assertFalse(map.googleMap.getMarkers().isEmpty());
    }
}
