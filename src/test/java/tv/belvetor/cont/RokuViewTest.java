/*
 * Checks RokuView's remote. The remote and volume panes stay hidden behind a progress bar until
 * the ad loads. A volume tap vibrates for 100 ms and plays the beep, and leaving the screen goes
 * through the full-screen ad.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RokuViewTest {

    @Test
    public void remoteShowsAfterTheAdBeepsOnTapAndBackButtonClosesThroughTheAd() {
        // Gives every media source a 100 ms duration and no preparation delay, so the beep player
        // can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        RokuView activity = Robolectric.buildActivity(RokuView.class).setup().get();
        View remote = activity.findViewById(R.id.rokuRemote);
        View volume = activity.findViewById(R.id.remote_vol);
        assertEquals(View.INVISIBLE, remote.getVisibility());
        assertEquals(View.INVISIBLE, volume.getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, remote.getVisibility());
        assertEquals(View.VISIBLE, volume.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        volume.performClick();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        // beepPlayer is read by field name, so renaming that field in RokuView breaks this test.
        MediaPlayer beep = ReflectionHelpers.getField(activity, "beepPlayer");
        assertTrue(beep.isPlaying());

        // System Back does not finish the screen. Only the on-screen back button does, once the ad
        // close it posts runs on the idle.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.buttonBack).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
