/*
 * Drives All.confirm through its positive button and checks which store page the activity opens
 * before finishing. By default that is the market scheme; when no app resolves the market link, it
 * is the web store address. The shared helper returns the started intent, so each test asserts
 * only on its data.
 */
package tv.belvetor.cont;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.belvetor.roku.All;

@RunWith(RobolectricTestRunner.class)
public class AllTest {

    private static Intent confirmOnActivity(AppCompatActivity activity) {
        All.confirm(activity, "Rate", "Rate this app?");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted, so both the finish and the start are recorded
        // before they are checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity removes and returns the oldest recorded start, here the store
        // intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void confirmOpensTheStoreAndFinishes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals("market://apps", confirmOnActivity(activity).getDataString());
    }

    @Test
    public void confirmFallsBackToTheWebStoreWithoutAStoreApp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves. The market intent therefore fails, and only the registered https
        // intent can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps")), browser);
        assertEquals("https://play.google.com/apps", confirmOnActivity(activity).getDataString());
    }
}
