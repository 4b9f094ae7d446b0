/*
 * Lets the user pick one of four device types, shows whether Wi-Fi is connected, and puts a
 * full-screen ad between this screen and ChooseBrand. A grid tap highlights the cell and records
 * its index in device. Next appears once the ad loads or fails; pressing it copies device into
 * All.DEVICE and shows the ad, and closing the ad resets device and opens ChooseBrand. A receiver,
 * registered in onResume and removed in onPause, switches between the Wi-Fi on and off panes and
 * fills All.SSID and All.IP, which later screens read.
 */
package tv.belvetor.cont;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import tv.belvetor.roku.Advertise;
import tv.belvetor.roku.All;

public class ChooseDevice extends AppCompatActivity {

    private Button nextButton;
    public TextView ipResult;
    private Advertise advertise;
    private GridView gridDevices;
    public ConstraintLayout wifiOff;
    public ConstraintLayout wifiOn;
    public Drawable bgDefault;
    public Drawable bgSelected;
    /**
     * -1 means no type is chosen. chooseDevice checks for it before showing the ad, and _Closed
     * sets it back to -1.
     */
    private int device = -1;
    private Context con;
    private BroadcastReceiver WiFiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device);

        wifiOn = findViewById(R.id.ifWifiOn);
        wifiOff = findViewById(R.id.ifWifiOff);
        ipResult = findViewById(R.id.ipText);

        // Every grid cell shares these two drawables: getView and setDefault apply bgDefault, and
        // a tap applies bgSelected.
        bgDefault = getResources().getDrawable(R.drawable.bg_icon_0);
        bgSelected = getResources().getDrawable(R.drawable.bg_icon_1);

        String[] nameArrays = getResources().getStringArray(R.array.deviceArray);

        gridDevices = findViewById(R.id.gridConnect);
        gridDevices.setAdapter(new deviceAdapter(this, nameArrays));

        gridDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 are the four cells that getCount reports, and any other
                // position is ignored. setDefault runs first so that only the tapped cell keeps
                // the selected background.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        setDefault();
                        view.findViewById(R.id.gridContainer).setBackground(bgSelected);
                        device = position;
                        break;
                }
            }
        });

        con = this;

        WiFiReceiver = new wifiReceiver();

        // The screen starts in the Wi-Fi off state; a connected broadcast or the emulator check
        // switches it on.
        noConnect();
        // On an emulator whose model string contains this text, the Wi-Fi details are read at once
        // instead of waiting for a broadcast.
        if (Build.MODEL.contains("Android SDK built for x86")) {
            checkWifi();
        }

        // Ads
        advertise = new Advertise(this);
        advertise.initial();
        LinearLayout linearAds = findViewById(R.id.containLinear);
        advertise.initial(linearAds);
        advertise.setAdEventListener(new Advertise.AdListenerInterface() {
            @Override
            public void _Loaded() {
                // Both load and failure reveal Next, so the user can go on whether or not an ad is
                // ready.
                showNext();
            }

            @Override
            public void _Failed() {
                showNext();
            }

            @Override
            public void _Closed() {
                // After the reset, returning to this screen needs a new tap before Next passes the
                // check in chooseDevice.
                device = -1;
                startActivity(new Intent(con, ChooseBrand.class));
            }

            @Override
            public void _AdsReload() {

            }
        });

        nextButton = findViewById(R.id.nextButton);
        // Next stays hidden until _Loaded or _Failed calls showNext.
        nextButton.setVisibility(View.INVISIBLE);
    }

    private void showNext(){
        findViewById(R.id.progress).setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
    }


    private class deviceAdapter extends BaseAdapter {
        private final Context context;
        private LayoutInflater layoutInflater;

        private Integer[] icon = new Integer[]{
                R.drawable.ic_remote_android,
                R.drawable.ic_remote_media,
                R.drawable.ic_remote_set_top_box,
                R.drawable.ic_remote_tv
        };

        private String[] devicesName;

        deviceAdapter(Context context, String[] devicesName) {
            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.devicesName = devicesName;
        }

        @Override
        public int getCount() {
            // The count comes from the icon array, which has four entries, not from devicesName.
            // Names past the fourth are not shown, and a missing name is caught and logged in
            // getView, leaving the title as inflated.
            return icon.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listener works from the position alone, so getItem and getItemId return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new cell and ignores convertView. Each cell starts
            // with bgDefault, so a redrawn cell loses its highlight while device keeps its value.
            ViewHolder viewHolder = new ViewHolder();

            View view = layoutInflater.inflate(R.layout.choose_device, null);
            viewHolder.icon = view.findViewById(R.id.img_thumb);
            viewHolder.title = view.findViewById(R.id.title);

            try {
                viewHolder.icon.setImageResource(icon[position]);
            } catch (Exception e) {
                Log.e("Magic", "getView: " + e);
            }

            try {
                viewHolder.title.setText(devicesName[position]);
            } catch (Exception e) {
                Log.e(All.TAG, "getView: ", e);
            }

            viewHolder.container = view.findViewById(R.id.gridContainer);
            viewHolder.container.setBackground(bgDefault);
            return view;
        }

        private class ViewHolder {
            View container;
            ImageView icon;
            TextView title;
        }
    }

    /**
     * Resets every cell currently attached to the grid to bgDefault before a new highlight is
     * applied.
     */
    private void setDefault() {
        for (int i = 0; i < gridDevices.getChildCount(); i++) {
            // The gridContainer view must be a LinearLayout in the cell layout, or this assignment
            // throws ClassCastException.
            LinearLayout container = gridDevices.getChildAt(i).findViewById(R.id.gridContainer);
            container.setBackground(bgDefault);
        }
    }

    private void noConnect() {
        wifiOff.setVisibility(View.VISIBLE);
        wifiOn.setVisibility(View.GONE);
        ipResult.setVisibility(View.GONE);
    }

    /**
     * Reads the SSID and the IPv4 address of the current connection into All for ChooseBrand, then
     * shows the Wi-Fi on pane. Formatter.formatIpAddress reads the int low byte first, so
     * 0x0100A8C0 becomes 192.168.0.1. If WifiManager is null, All.SSID and All.IP keep their
     * earlier values but are still displayed.
     */
    private void checkWifi() {
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            All.SSID = info.getSSID();
            All.IP = Formatter.formatIpAddress(info.getIpAddress());
        }
        //gone and visible
        wifiOn.setVisibility(View.VISIBLE);
        wifiOff.setVisibility(View.GONE);

        ipResult.setText(String.format("%s\n[%s]", All.SSID, All.IP));
        ipResult.setVisibility(View.VISIBLE);
    }


    /**
     * Takes a View so it can serve as a click handler. Objects.requireNonNull throws
     * NullPointerException if All.alert returns null.
     */
    public void chooseDevice(View view) {
        if (device != -1) {
            All.DEVICE = device;
            advertise.showFullAds();
        } else {
            Objects.requireNonNull(All.alert("Notice", "Please " + getString(R.string.title_07), con)).show();
        }
    }

    /**
     * Opens the system Wi-Fi settings. When the user comes back, onResume registers the receiver
     * again so a connection change can update the panes.
     */
    public void connectWiFi(View view) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }


    // Wifi receiver
    private class wifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The service check only guards against a missing connectivity service; the state
            // itself comes from the NetworkInfo extra. A connected state calls checkWifi, and
            // every other case, including a missing extra, falls through to noConnect.
            if ((context.getSystemService(Context.CONNECTIVITY_SERVICE)) != null) {

                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (info.isConnected()) {
                        checkWifi();
                        return;
                    }
                }
            }
            noConnect();
        }
    }


    // Back Button ToolBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up runs the Back behaviour and returns false, so the event is not passed on to
                // super.
                onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        // Registration in onResume and removal in onPause must stay paired, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(WiFiReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(WiFiReceiver, intentFilter);
        super.onResume();
    }
}
