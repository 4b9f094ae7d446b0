/*
 * Covers ChooseDevice's two panes, which Wi-Fi state broadcasts switch between, and its device
 * grid. A connected broadcast shows the device pane with the network line, and a tap highlights
 * one device. Next then stores the pick in All.DEVICE and opens ChooseBrand only after the
 * full-screen ad closes. A disconnected broadcast brings back the offline pane, whose button opens
 * system Wi-Fi settings. Next with no pick shows a notice instead of moving on.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

import tv.belvetor.roku.All;

@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceTest {

    /**
     * Sends the network-state broadcast with a Wi-Fi NetworkInfo in the given state. It then idles
     * the main looper so the activity's receiver has handled the broadcast before the caller
     * asserts.
     */
    private static void wifiState(ChooseDevice activity, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void wifiPaneAndPickedDeviceLeadThroughTheAdToChooseBrand() throws Exception {
        // The connection info is set before the activity is built, so it is in place when the
        // connected broadcast is handled.
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("HomeNet");
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 0, 7}));
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        ChooseDevice activity = Robolectric.buildActivity(ChooseDevice.class).setup().get();
        View next = activity.findViewById(R.id.nextButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ifWifiOff).getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());

        wifiState(activity, NetworkInfo.State.CONNECTED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ifWifiOn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ifWifiOff).getVisibility());
        // The SSID is read back through getSSID, so any formatting WifiInfo applies to the name is
        // matched. The four address bytes give 192.168.0.7.
        assertEquals(wifiInfo.getSSID() + "\n[192.168.0.7]",
                ((TextView) activity.findViewById(R.id.ipText)).getText().toString());

        GridView grid = activity.findViewById(R.id.gridConnect);
        assertEquals(4, grid.getChildCount());
        // Tapping cell 0 and then cell 2 checks that the selection moves: only the last tapped
        // cell keeps the highlighted background.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertEquals(R.drawable.bg_icon_1, ConnectionSelectTest.background(grid.getChildAt(2)));
        assertEquals(R.drawable.bg_icon_0, ConnectionSelectTest.background(grid.getChildAt(0)));
        // Next appears once the ad reports loaded, which takes a second of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The pick is stored during the click, but ChooseBrand starts only after the posted ad
        // close runs on the next idle.
        assertEquals(2, All.DEVICE);
        shadowOf(getMainLooper()).idle();
        assertEquals(ChooseBrand.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disconnectedWifiShowsOfflinePaneWhoseButtonOpensSettings() {
        ChooseDevice activity = Robolectric.buildActivity(ChooseDevice.class).setup().get();
        wifiState(activity, NetworkInfo.State.CONNECTED);
        wifiState(activity, NetworkInfo.State.DISCONNECTED);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ifWifiOff).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ifWifiOn).getVisibility());
        activity.findViewById(R.id.connectWifiButton).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void nextWithNothingPickedShowsTheNotice() {
        ChooseDevice activity = Robolectric.buildActivity(ChooseDevice.class).setup().get();
        // Idling a second first makes Next visible, as in the flow above.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.nextButton).performClick();
        shadowOf(getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        ConnectionSelectTest.assertNotice("Please " + activity.getString(R.string.title_07));
    }
}
