/*
 * Checks that PrePage shows a progress bar until the full-screen ad has loaded and then swaps it
 * for Next. It also checks that ConnectionSelect opens only once the ad shown by Next reports
 * closed.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrePageTest {

    @Test
    public void nextShowsOnceTheAdReportsAndItsCloseOpensConnectionSelect() {
        PrePage activity = Robolectric.buildActivity(PrePage.class).setup().get();
        View next = activity.findViewById(R.id.nextButton);
        View progress = activity.findViewById(R.id.progressBar);
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // One second of looper time covers the ad's load delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        next.performClick();
        // Nothing starts during the click itself; the close callback is posted and runs on the
        // following idle.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertEquals(ConnectionSelect.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
