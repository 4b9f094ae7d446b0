/*
 * Guides the user through plugging an infrared blaster into the headset jack. Headset-plug
 * broadcasts, received only between onResume and onPause, drive two states. Unplugged shows the
 * input prompt. Plugged shows progress that turns, after seven seconds, into a can't-connect
 * message with a retry button, and retry restarts that timed state. One Handler runs the delayed
 * step, and each state change clears whatever it has pending.
 */
package tv.belvetor.cont;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import tv.belvetor.roku.Advertise;

public class ConnectIRDevice extends AppCompatActivity {

    private static final String TAG = "ROKU";
    private BroadcastReceiver audioReceiver;
    private ProgressBar progressBar;
    private TextView text_cant_connect;
    private TextView text_title;
    private TextView text_sub;
    private ImageView ir_image;
    private Button retryButton;
    /**
     * The Handler is created with the activity on the main thread, so its delayed runnable runs on
     * the UI thread, where views may be changed.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_irdevice);

        ir_image = findViewById(R.id.ir_image);
        progressBar = findViewById(R.id.progress);
        retryButton = findViewById(R.id.retryButton);
        text_cant_connect = findViewById(R.id.ipResultText);
        text_title = findViewById(R.id.textTitle);
        text_sub = findViewById(R.id.textSubTitle);

        // Sets the unplugged prompt as the starting state, before any broadcast arrives.
        please_input();

        // receiver
        audioReceiver = new AudioBroadCast();

        // Ads
        LinearLayout linearAds = findViewById(R.id.containLinear);
        new Advertise(this).initial(linearAds);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    public void whatIs(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://en.wikipedia.org/wiki/Infrared_blaster"));
        startActivity(intent);
    }

    public void retry(View view) {
        connect_ir_now();
    }


    private void please_input() {
        // Clearing here stops a pending attempt from switching to can't-connect after the blaster
        // is unplugged.
        handler.removeCallbacksAndMessages(null);
        retryButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        text_cant_connect.setVisibility(View.INVISIBLE);
        text_title.setText(getString(R.string.title_05));
        text_sub.setVisibility(View.VISIBLE);
        text_title.setVisibility(View.VISIBLE);
        ir_image.setVisibility(View.VISIBLE);
    }


    private void connect_ir_now() {
        text_sub.setVisibility(View.INVISIBLE);
        text_title.setVisibility(View.VISIBLE);
        text_title.setText(getString(R.string.title_05_2));
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.INVISIBLE);
        text_cant_connect.setVisibility(View.INVISIBLE);
        ir_image.setVisibility(View.GONE);

        // A plug event or retry drops the runnable of the attempt before it, so only the newest
        // attempt ends in the can't-connect state.
        handler.removeCallbacksAndMessages(null);
        // An attempt ends only through this 7000 ms timer, a new plug event or retry, and the
        // timer always shows the can't-connect state with the retry button.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                text_title.setVisibility(View.INVISIBLE);
                text_sub.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                text_cant_connect.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
            }
        }, 7000);
    }


    // Broadcast receiver
    private class AudioBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), AudioManager.ACTION_HEADSET_PLUG)) {
                // The state extra is 0 when unplugged and 1 when plugged. If the extra is missing,
                // the default -1 takes the plugged branch and starts an attempt.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    please_input();
                } else {
                    connect_ir_now();
                }
                Log.d(TAG, "onReceive: " + state);
            }
        }
    }


    @Override
    protected void onPause() {
        // Registration in onResume and removal in onPause must stay paired, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(audioReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        registerReceiver(audioReceiver, intentFilter);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves the same as the Back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
