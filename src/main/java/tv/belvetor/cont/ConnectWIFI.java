/*
 * Shows a loading pane and then, after a delay, a found pane. The found pane lists the brand from
 * All.BRAND, the device type named by All.DEVICE, and a serial built from the phone's own
 * Build.HARDWARE and Build.BOARD. Nothing here opens a connection; the delay only decides when the
 * found pane appears. Both the connect button and the ad listener's _Closed callback open
 * RokuView.
 */
package tv.belvetor.cont;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Random;

import tv.belvetor.roku.Advertise;
import tv.belvetor.roku.All;

public class ConnectWIFI extends AppCompatActivity implements View.OnClickListener {

    private Context con;
    private ConstraintLayout loadingPane;
    private ConstraintLayout foundPane;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_wifi);

        con = this;


        // For example, HARDWARE qcom and BOARD msm8996 give QCOM MSM8996.
        String serial = (Build.HARDWARE + " " + Build.BOARD).toUpperCase();

        TextView textFound = findViewById(R.id.textFound);
        TextView textBrand = findViewById(R.id.textBrand);
        TextView textSerial = findViewById(R.id.textSerial);

        // data
        String[] deviceArray = getResources().getStringArray(R.array.deviceArray);

        // set device
        textBrand.setText(All.BRAND);
        // All.DEVICE must be a valid index into deviceArray, or this line throws
        // ArrayIndexOutOfBoundsException.
        textFound.setText(getResources().getString(R.string.title_12, deviceArray[All.DEVICE]));
        textSerial.setText(serial);


        //Random Time
        loadingPane = findViewById(R.id.loading);
        foundPane = findViewById(R.id.deviceFound);
        loadingPane.setVisibility(View.VISIBLE);
        foundPane.setVisibility(View.GONE);

        // nextInt(2000) gives 0 to 1999, so the found pane appears between 6000 and 7999 ms after
        // onCreate.
        int randomDelay = new Random().nextInt(2000);

        // No reference to the Handler is kept, so this runnable cannot be cancelled and still runs
        // if the user leaves sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingPane.setVisibility(View.GONE);
                foundPane.setVisibility(View.VISIBLE);
            }
        }, 6000 + randomDelay);


        // Ads
        Advertise advertise = new Advertise(this);
        advertise.initial();
        LinearLayout linearAds = findViewById(R.id.containLinear);
        advertise.initial(linearAds);

        advertise.setAdEventListener(new Advertise.AdListenerInterface() {
            @Override
            public void _Loaded() {

            }

            @Override
            public void _Failed() {

            }

            @Override
            public void _Closed() {
                startActivity(new Intent(con, RokuView.class));
            }

            @Override
            public void _AdsReload() {

            }
        });

        findViewById(R.id.deviceWifiConButton).setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    //Back press support in menu
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.deviceWifiConButton) {
            startActivity(new Intent(con, RokuView.class));
        }
    }
}
