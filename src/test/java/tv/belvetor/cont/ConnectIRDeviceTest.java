/*
 * Walks ConnectIRDevice through headset-jack broadcasts. Plugging in replaces the prompt with a
 * connecting state and a progress bar. After a timeout this becomes a can't-connect message with a
 * Retry button, and unplugging returns to the prompt. The same test also checks the help button's
 * web page and that Up finishes the screen.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectIRDeviceTest {

    /**
     * The state extra follows the platform's headset broadcast: 1 means plugged and 0 means
     * unplugged. Idling lets the activity's receiver handle it before the caller asserts.
     */
    private static void plug(ConnectIRDevice activity, int state) {
        activity.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void plugConnectsThenFailsAndRetryConnectsAgain() {
        ConnectIRDevice activity = Robolectric.buildActivity(ConnectIRDevice.class).setup().get();
        TextView title = activity.findViewById(R.id.textTitle);
        View progress = activity.findViewById(R.id.progress);
        View retry = activity.findViewById(R.id.retryButton);
        View cantConnect = activity.findViewById(R.id.ipResultText);
        assertEquals(activity.getString(R.string.title_05), title.getText().toString());

        plug(activity, 1);
        assertEquals(activity.getString(R.string.title_05_2), title.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, retry.getVisibility());

        // Seven seconds is enough for the connection attempt to give up, so the result text and
        // Retry show and the progress bar hides.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, cantConnect.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // Retry restarts the attempt at once, with no looper idling, and reverses the visibilities
        // from the failed state.
        retry.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, cantConnect.getVisibility());

        activity.findViewById(R.id.whatIsButton).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Infrared_blaster", page.getDataString());

        // android.R.id.home is the action bar's Up item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unplugReturnsToThePlugPrompt() {
        ConnectIRDevice activity = Robolectric.buildActivity(ConnectIRDevice.class).setup().get();
        plug(activity, 1);
        plug(activity, 0);

        TextView title = activity.findViewById(R.id.textTitle);
        assertEquals(activity.getString(R.string.title_05), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ir_image).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }
}
