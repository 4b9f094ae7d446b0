/*
 * Checks two Advertise behaviours under Robolectric. Asking for a full-screen ad before any has
 * loaded goes straight to the close callback, and the banner never displaces a view already in its
 * holder. Each test builds a bare Activity and a fresh Advertise, so the tests share no state.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tv.belvetor.roku.Advertise;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest {

    @Test
    public void showWithNothingLoadedReportsClosedAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder events = new StringBuilder();
        Advertise advertise = new Advertise(activity);
        advertise.initial();
        advertise.setAdEventListener(new Advertise.AdListenerInterface() {
            @Override
            public void _Closed() {
                events.append("closed ");
            }

            @Override
            public void _AdsReload() {
            }

            @Override
            public void _Failed() {
                events.append("failed ");
            }

            @Override
            public void _Loaded() {
                events.append("loaded ");
            }
        });
        // No looper is idled after this call, so the expected _Closed must run inside showFullAds.
        // The interstitial's own load needs a second of looper time and has not finished here.
        advertise.showFullAds();
        assertEquals("closed ", events.toString());
    }

    @Test
    public void bannerJoinsOnlyAnEmptyHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout holder = new LinearLayout(activity);
        View own = new View(activity);
        holder.addView(own);
        new Advertise(activity).initial(holder);
        // One second lets AdView's delayed onAdLoaded run, which is the point at which a banner
        // would be added.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, holder.getChildCount());
        assertSame(own, holder.getChildAt(0));
    }
}
