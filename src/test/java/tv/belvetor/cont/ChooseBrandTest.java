/*
 * Runs ChooseBrand once for each device index from 0 to 3 and checks its title, network line,
 * brand list and what a tap does. The screen takes its inputs from the static All fields set
 * before each build, and a tap writes the chosen brand back into All.BRAND.
 */
package tv.belvetor.cont;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.belvetor.roku.All;

@RunWith(RobolectricTestRunner.class)
public class ChooseBrandTest {

    @Test
    public void eachDeviceListsItsBrandsAndATapOpensConnectWifi() {
        All.SSID = "HomeNet";
        All.IP = "192.168.0.7";
        for (int device = 0; device < 4; device++) {
            All.DEVICE = device;
            ChooseBrand activity = Robolectric.buildActivity(ChooseBrand.class).setup().get();
            String[] devices = activity.getResources().getStringArray(R.array.deviceArray);
            assertEquals("Choose " + devices[device] + " brand",
                    ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
            // The network line is the SSID, a newline, then the address in square brackets.
            assertEquals("HomeNet\n[192.168.0.7]",
                    ((TextView) activity.findViewById(R.id.ipText)).getText().toString());

            ListView list = activity.findViewById(R.id.listBrandView);
            ListAdapter adapter = list.getAdapter();
            String[] shown = new String[adapter.getCount()];
            for (int i = 0; i < shown.length; i++) shown[i] = (String) adapter.getItem(i);
            // Brand lists are looked up by name, brand_0 to brand_3, matching the device index.
            // Each list must hold at least two entries for the tap on position 1.
            String[] brands = activity.getResources().getStringArray(
                    activity.getResources().getIdentifier("brand_" + device, "array", activity.getPackageName()));
            assertArrayEquals(brands, shown);

            shadowOf(list).performItemClick(1);
            assertEquals(brands[1], All.BRAND);
            assertEquals(ConnectWIFI.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
