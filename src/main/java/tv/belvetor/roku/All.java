/*
 * Holds app-wide static state, such as network and device details and ad unit ids, along with
 * small UI helpers. These are fade-in and fade-out alpha animations, an OK alert and a
 * store-opening confirm dialog. fIn is static and needs no instance. fOut is an instance method
 * because it reports its end through the fadeOutListener set on that same instance, which must be
 * set before the fade ends to be called.
 */
package tv.belvetor.roku;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;

public class All {

    public static final String TAG = "ROKU";
    public static String SSID = "Unknown";
    public static String IP = "0.0.0.0";
    public static int DEVICE;
    public static String BRAND = "Unknown";
    public static String extraInfo = "";
    /**
     * These defaults stay in use until Preload overwrites them from string resources after a
     * network check passes.
     */
    public static String ad_unit_id = "ca-app-pub-3940256099942544/1033173712";
    public static String banner_ad_unit_id = "ca-app-pub-3940256099942544/6300978111";
    private fadeOutListener callback;

    public static void fIn(final View view, long startOffset, long duration) {
        // Only alpha is animated and fillAfter is not set, so after fOut the view returns to full
        // opacity and callers must hide it themselves, as Preload does in onEnd.
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(duration);
        fade.setStartOffset(startOffset);
        view.startAnimation(fade);
    }

    public void setFadeOutListener(fadeOutListener callbackListener) {
        callback = callbackListener;
    }

    public void fOut(View view, long startOffset, long duration) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(duration);
        fade.setStartOffset(startOffset);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animator) {

            }

            @Override
            public void onAnimationEnd(Animation animator) {
                // The null check lets fOut run without a listener; only the end event is reported.
                if (callback != null) callback.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animator) {

            }
        });
        view.startAnimation(fade);
    }

    /**
     * Returns the dialog without showing it; if building throws, the error is logged and null is
     * returned, so callers must check.
     */
    public static AlertDialog alert(String title, CharSequence content, Context context) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(title);
            dialog.setMessage(content);
            // A null listener means OK only dismisses the dialog.
            dialog.setPositiveButton("OK", null);
            return dialog.create();
        } catch (Exception e) {
            Log.e(TAG, "alert: ", e);
            return null;
        }
    }

    public static void confirm(Context context, String title, String text) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(text);

        dialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://apps"));
                try {
                    // Started through the application context, which needs FLAG_ACTIVITY_NEW_TASK
                    // because it is not an activity.
                    context.getApplicationContext().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // No store app installed: fall back to the web store
                    intent.setData(Uri.parse("https://play.google.com/apps"));
                    context.getApplicationContext().startActivity(intent);
                }
                // The cast requires the passed context to be an Activity; that screen is finished
                // once the store has been opened.
                Activity activity = (Activity) context;
                activity.finish();
            }
        });
        dialog.setNegativeButton("Cancel", null);
        dialog.create().show();
    }

    public interface fadeOutListener {
        void onEnd();
    }
}
