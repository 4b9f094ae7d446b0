/*
 * Lets the user choose between an IR connection and a Wi-Fi connection. A two-cell grid records
 * the tapped index in selectedType and highlights that cell. The start button opens
 * ConnectIRDevice for 0 and ChooseDevice for 1, and a press with no selection shows an alert
 * instead. A banner ad is placed in containLinear.
 */
package tv.belvetor.cont;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import tv.belvetor.roku.Advertise;
import tv.belvetor.roku.All;

public class ConnectionSelect extends AppCompatActivity implements View.OnClickListener {

    private GridView gridConnect;
    private static final String TAG = "ROKU";
    private Context context;
    /**
     * Stays -1 until a cell is tapped; its values follow the order of drawArray and labels.
     */
    private int selectedType = -1;
    public Drawable bgDefault;
    public Drawable bgSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_select);

        findViewById(R.id.startButton).setOnClickListener(this);


        context = this;

        // Every grid cell shares these two drawables: getView and setDefault apply bgDefault, and
        // a tap applies bgSelected.
        bgDefault = getResources().getDrawable(R.drawable.bg_icon_0);
        bgSelected = getResources().getDrawable(R.drawable.bg_icon_1);

        gridConnect = findViewById(R.id.gridConnect);
        gridConnect.setAdapter(new ConnectAdaptor(this));
        gridConnect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only positions 0 and 1 exist, since getCount returns the length of drawArray.
                switch (position) {
                    case 0:
                    case 1:
                        setDefault();
                        view.findViewById(R.id.gridContainer).setBackground(bgSelected);
                        selectedType = position;
                        break;
                }
            }
        });

        // Ads
        LinearLayout linearAds = findViewById(R.id.containLinear);
        new Advertise(this).initial(linearAds);
    }

    // total choose type
    private class ConnectAdaptor extends BaseAdapter {

        /**
         * drawArray and labels run in parallel: position 0 is the IR icon and label, position 1
         * the Wi-Fi ones.
         */
        private Integer[] drawArray = new Integer[]{
                R.drawable.ic_ir,
                R.drawable.ic_wifi
        };

        /**
         * This field initializer reads the enclosing activity's resources at the moment the
         * adapter is built in onCreate.
         */
        private String[] labels = new String[]{
                getResources().getString(R.string.ir_connect),
                getResources().getString(R.string.wifi_connect)
        };

        private final LayoutInflater layoutInflater;

        ConnectAdaptor(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return drawArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new cell and ignores convertView. Each cell starts with
            // bgDefault, so a redrawn cell loses its highlight while selectedType keeps its value.
            View view = layoutInflater.inflate(R.layout.choose_type, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = view.findViewById(R.id.img_thumb);
            viewHolder.title = view.findViewById(R.id.title);

            // A position beyond the arrays is caught and logged, and the cell keeps its layout
            // defaults.
            try {
                viewHolder.icon.setImageResource(drawArray[position]);
            } catch (Exception e) {
                Log.e(TAG, "getView: ", e);
            }

            try {
                viewHolder.title.setText(labels[position]);
            } catch (Exception e) {
                Log.e(TAG, "getView: ", e);
            }


            // setDefault
            viewHolder.container = view.findViewById(R.id.gridContainer);
            viewHolder.container.setBackground(bgDefault);

            return view;
        }

        private class ViewHolder {
            ImageView icon;
            TextView title;
            View container;
        }
    }

    private void setDefault() {
        for (int i = 0; i < gridConnect.getChildCount(); i++) {
            // The gridContainer view must be a LinearLayout in the cell layout, or this assignment
            // throws ClassCastException.
            LinearLayout container = gridConnect.getChildAt(i).findViewById(R.id.gridContainer);
            container.setBackground(bgDefault);
        }
    }


    @Override
    public void onClick(View view) {
        // For example, pressing start with nothing chosen skips the block and falls through to the
        // alert naming title_04.
        int id = view.getId();
        if (id == R.id.startButton) {
            if (selectedType != -1) {
                switch (selectedType) {
                    case 0:
                        startActivity(new Intent(this, ConnectIRDevice.class));
                        break;
                    case 1:
                        startActivity(new Intent(this, ChooseDevice.class));
                        break;
                }
                // Returning here skips the alert once a screen has been started.
                return;
            }
        }

        Objects.requireNonNull(All.alert("Notice","Please " + getString(R.string.title_04),context)).show();
    }
}
