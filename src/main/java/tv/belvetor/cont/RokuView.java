/*
 * Displays a two-part remote image that beeps and vibrates when tapped, while an interstitial ad
 * loads in the background. The remote stays invisible behind a progress bar until the ad either
 * loads or fails, then both parts fade in. The back button asks Advertise to show the
 * interstitial. Closing the ad, or having none loaded, finishes the activity through the _Closed
 * callback.
 */
package tv.belvetor.cont;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tv.belvetor.roku.Advertise;
import tv.belvetor.roku.All;

public class RokuView extends AppCompatActivity implements View.OnClickListener {

    private ImageView remote;
    private ImageView remote_vol;
    private MediaPlayer beepPlayer;
    private TextView statusText;
    private Advertise advertise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roku_view);

        remote = findViewById(R.id.rokuRemote);
        remote_vol = findViewById(R.id.remote_vol);

        // INVISIBLE keeps the views' layout space while they are hidden during the ad request.
        remote.setVisibility(View.INVISIBLE);
        remote_vol.setVisibility(View.INVISIBLE);

        ImageButton buttonBack = findViewById(R.id.buttonBack);
        // Raising the back button above its siblings keeps it on top of the remote images.
        buttonBack.bringToFront();
        remote.setOnClickListener(this);
        remote_vol.setOnClickListener(this);
        buttonBack.setOnClickListener(this);

        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        advertise = new Advertise(this);
        advertise.initial();
        advertise.setAdEventListener(new Advertise.AdListenerInterface() {
            @Override
            public void _Loaded() {
                showRemote();
            }

            @Override
            public void _Failed() {
                showRemote();
            }

            @Override
            public void _Closed() {
                finish();
            }

            @Override
            public void _AdsReload() {

            }
        });
    }

    private void showRemote() {
        remote.setVisibility(View.VISIBLE);
        remote_vol.setVisibility(View.VISIBLE);
        // The volume part starts 400 ms after the main remote, and both fade over 600 ms.
        All.fIn(remote, 0, 600);
        All.fIn(remote_vol, 400, 600);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.buttonBack){
            advertise.showFullAds();
        } else {
            // Any other clicked view, the remote or its volume part, gives a 100 ms vibration and
            // replays the same beep.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(100);
            beepPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is created once in onCreate and reused for every tap, so it is released only
        // here.
        if (beepPlayer != null) beepPlayer.release();
        super.onDestroy();
    }

    /**
     * Left empty so the system back key does nothing; leaving the screen goes through buttonBack
     * and the ad.
     */
    @Override
    public void onBackPressed() {

    }
}
