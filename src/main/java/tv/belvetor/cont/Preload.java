/*
 * Fades in a loading icon, then checks for an active network. On success it copies the two ad unit
 * ids from string resources into All's static fields and fades the icon out. When that fade ends,
 * the listener opens PrePage and finishes this activity. With no network the error pane is shown
 * and the retry button reruns the same check, so the fade-out and navigation happen only after a
 * check passes.
 */
package tv.belvetor.cont;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import tv.belvetor.roku.All;

public class Preload extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout errorPane;

    private ImageView loadIcon;
    private All core;
    private Context context;
    private static final String TAG = "ROKU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loadIcon = findViewById(R.id.theLoad);
        errorPane = findViewById(R.id.errorPane);
        errorPane.setVisibility(View.GONE);

        // The All instance is kept in a field because fOut reports its end through the listener
        // registered on this same instance.
        core = new All();
        context = this;

        core.setFadeOutListener(new All.fadeOutListener() {
            @Override
            public void onEnd() {
                loadIcon.setVisibility(View.GONE);
                Intent intent = new Intent(context, PrePage.class);
                startActivity(intent);
                finish();
            }
        });
        // Fades the icon in over 250 ms after a 250 ms delay; fadeOut later starts a 750 ms
        // fade-out on the same view after 2500 ms.
        All.fIn(loadIcon, 250, 250);

        findViewById(R.id.buttonRetry).setOnClickListener(this);
        reCheckNet();
    }

    private void reCheckNet() {
        Log.d(TAG, "reCheckNet: ");
        if (checkNetwork()) {
            // The ids are written before moving on, so an Advertise built later copies the
            // resource values in its constructor rather than All's defaults.
            All.banner_ad_unit_id = getResources().getString(R.string.banner_ad_unit_id);
            All.ad_unit_id = getResources().getString(R.string.ad_unit_id);
            errorPane.setVisibility(View.GONE);
            fadeOut();
        } else {
            // The pane stays visible until a rerun of the check from the retry button succeeds.
            errorPane.setVisibility(View.VISIBLE);
        }
    }

    private void fadeOut() {
        core.fOut(loadIcon, 2500, 750);
    }

    private boolean checkNetwork() {
        boolean status = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Status stays false when there is no manager or no active network; a network that is
        // still connecting counts as available.
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        if (networkInfo != null) status = networkInfo.isConnectedOrConnecting();

        if (connMgr == null || !status) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.buttonRetry:
                reCheckNet();
                break;
        }
    }
}
