/*
 * Keeps the user on a progress screen while Advertise loads a full-screen ad, then shows that ad
 * from Next or Back.
 */
package tv.belvetor.cont;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import tv.belvetor.roku.Advertise;

/**
 * Gate screen. Next appears once the ad loads or fails, and ConnectionSelect opens only when the
 * full-screen ad is closed.
 */
public class PrePage extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ROKU";
    private View nextButton;
    private Context context;
    private ProgressBar progressBar;
    private Advertise ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_page);

        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        // Next stays hidden until _Loaded or _Failed runs; both show it and hide the progress bar.
        nextButton.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        //Ads
        context = this;
        ads = new Advertise(this);
        ads.initial();

        ads.setAdEventListener(new Advertise.AdListenerInterface() {
            @Override
            public void _Loaded() {
                Log.d(TAG, "_Loaded: ");
                nextButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void _Failed() {
                Log.d(TAG, "_Failed: ");
                nextButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void _Closed() {
                startActivity(new Intent(context, ConnectionSelect.class));
            }

            @Override
            public void _AdsReload() {

            }
        });
    }


    public void showAds(View view) {
        // Hides Next without showing an ad, and takes a View so it can serve as a click handler.
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back shows the full-screen ad and does not call super, so Back does not finish this
        // activity here; it moves on only when closing the ad fires _Closed.
        ads.showFullAds();
    }

    @Override
    public void onClick(View view) {
        // Only nextButton is registered with this listener, so the id check matches its clicks.
        if (view.getId() == nextButton.getId()) {
            ads.showFullAds();
        }
    }
}
