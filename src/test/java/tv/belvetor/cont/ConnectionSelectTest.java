/*
 * Covers ConnectionSelect's two-cell grid, with infrared first and Wi-Fi second, and its Start
 * button. It also holds two helpers that the other screen tests reuse for highlighted cells and
 * notice dialogs. Start opens ConnectIRDevice or ChooseDevice for the highlighted cell, or shows a
 * notice when no cell is highlighted. The banner holder stays empty until the banner reports
 * loaded.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectionSelectTest {

    /**
     * Returns the drawable resource that the cell's gridContainer background was created from.
     * This lets a test tell bg_icon_1 (highlighted) from bg_icon_0.
     */
    static int background(View cell) {
        return shadowOf(cell.findViewById(R.id.gridContainer).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads the latest dialog Robolectric recorded, so call it right after the action that should
     * show the dialog.
     */
    static void assertNotice(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void tapHighlightsOneCellAndStartOpensTheMatchingScreen() {
        ConnectionSelect activity = Robolectric.buildActivity(ConnectionSelect.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridConnect);
        assertEquals(2, grid.getChildCount());
        View ir = grid.getChildAt(0);
        View wifi = grid.getChildAt(1);
        assertEquals(activity.getString(R.string.wifi_connect),
                ((TextView) wifi.findViewById(R.id.title)).getText().toString());

        grid.performItemClick(ir, 0, 0);
        grid.performItemClick(wifi, 1, 0);
        assertEquals(R.drawable.bg_icon_1, background(wifi));
        assertEquals(R.drawable.bg_icon_0, background(ir));
        activity.findViewById(R.id.startButton).performClick();
        // getNextStartedActivity removes what it returns, so the next check sees only the start
        // from the second tap.
        assertEquals(ChooseDevice.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        grid.performItemClick(ir, 0, 0);
        activity.findViewById(R.id.startButton).performClick();
        assertEquals(ConnectIRDevice.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LinearLayout holder = activity.findViewById(R.id.containLinear);
        assertEquals(0, holder.getChildCount());
        // The banner is added only after its one-second load, so the holder is empty right after
        // setup.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(holder.getChildAt(0) instanceof AdView);
    }

    @Test
    public void startWithNothingPickedShowsTheNotice() {
        ConnectionSelect activity = Robolectric.buildActivity(ConnectionSelect.class).setup().get();
        activity.findViewById(R.id.startButton).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotice("Please " + activity.getString(R.string.title_04));
    }
}
