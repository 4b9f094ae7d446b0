/*
 * Exercises the launcher splash Preload. With a network, it copies both ad unit ids from string
 * resources into All. After a few seconds it opens PrePage, hides its loading view and finishes.
 * Without a network it shows an error pane, and Retry repeats the check so the flow can continue
 * once a network is back.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tv.belvetor.roku.All;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    @Test
    public void launcherSplashCopiesAdIdsThenOpensPrePageAfterTheFade() {
        Application app = RuntimeEnvironment.getApplication();
        // Building from the real launch intent also shows that the manifest points the launcher at
        // Preload.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Preload.class.getName(), launch.getComponent().getClassName());
        // Resetting the static ids first means the assertions below can only pass if Preload
        // writes them itself.
        All.ad_unit_id = "";
        All.banner_ad_unit_id = "";

        Preload activity = Robolectric.buildActivity(Preload.class, launch).setup().get();

        assertEquals(app.getString(R.string.ad_unit_id), All.ad_unit_id);
        assertEquals(app.getString(R.string.banner_ad_unit_id), All.banner_ad_unit_id);
        assertEquals(View.GONE, activity.findViewById(R.id.errorPane).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Four seconds of looper time covers the wait before PrePage starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrePage.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.theLoad).getVisibility());
    }

    @Test
    public void noNetworkShowsErrorPaneUntilRetryFindsOne() {
        ConnectivityManager connMgr = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is saved so it can be restored for the second Retry.
        NetworkInfo network = connMgr.getActiveNetworkInfo();
        shadowOf(connMgr).setActiveNetworkInfo(null);

        Preload activity = Robolectric.buildActivity(Preload.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorPane).getVisibility());
        activity.findViewById(R.id.buttonRetry).performClick();
        // Five seconds with no network is longer than the normal four-second wait, which shows
        // that Retry does not move on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        shadowOf(connMgr).setActiveNetworkInfo(network);
        activity.findViewById(R.id.buttonRetry).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(PrePage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
