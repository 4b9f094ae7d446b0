/*
 * Checks ConnectWIFI's search screen. The loading pane stays until some point between 5.9 and 8
 * seconds. Then the found pane names the chosen brand, the device type taken from All.DEVICE, and
 * a serial line built from the build's hardware and board. Its connect button opens RokuView, and
 * Up finishes the screen.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import tv.belvetor.roku.All;

@RunWith(RobolectricTestRunner.class)
public class ConnectWIFITest {

    private static String text(ConnectWIFI activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void foundPaneShowsTheDeviceAfterTheSearchAndOpensTheRemote() {
        All.DEVICE = 1;
        All.BRAND = "Apple";
        // Fixed hardware and board names make the serial text predictable: they appear upper-cased
        // and joined by one space.
        ShadowBuild.setHardware("ranchu");
        ShadowBuild.setBoard("goldfish_x86");
        ConnectWIFI activity = Robolectric.buildActivity(ConnectWIFI.class).setup().get();
        View loading = activity.findViewById(R.id.loading);
        View found = activity.findViewById(R.id.deviceFound);
        // 5900 ms followed by 2100 ms more places the switch after 5.9 s and no later than 8 s of
        // looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, found.getVisibility());
        String device = activity.getResources().getStringArray(R.array.deviceArray)[1];
        assertEquals("Apple", text(activity, R.id.textBrand));
        assertEquals(activity.getString(R.string.title_12, device), text(activity, R.id.textFound));
        assertEquals("RANCHU GOLDFISH_X86", text(activity, R.id.textSerial));

        activity.findViewById(R.id.deviceWifiConButton).performClick();
        assertEquals(RokuView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
