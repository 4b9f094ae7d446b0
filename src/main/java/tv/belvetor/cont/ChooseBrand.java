/*
 * Shows the brand names for the device type stored in All.DEVICE. Tapping a brand stores it in
 * All.BRAND and opens ConnectWIFI. The header shows the shared All.SSID and All.IP, and the title
 * names the device type from deviceArray at the All.DEVICE index.
 */
package tv.belvetor.cont;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tv.belvetor.roku.Advertise;
import tv.belvetor.roku.All;

public class ChooseBrand extends AppCompatActivity {

    private  String[] brandNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand);

        TextView ipResult = findViewById(R.id.ipText);
        TextView titleShow = findViewById(R.id.textTitle);
        ipResult.setText(String.format("%s\n[%s]", All.SSID, All.IP));

        String[] deviceArray = getResources().getStringArray(R.array.deviceArray);
        titleShow.setText(String.format("Choose %s brand", deviceArray[All.DEVICE]));

        // The brand list is a string array resource looked up by name, so All.DEVICE 2 selects the
        // array named brand_2. getIdentifier returns 0 when no array has that name, so every index
        // a user can pick needs a matching brand_N array.
        String arrayName = "brand_" + All.DEVICE;
        int brandArrayId = getResources().getIdentifier(arrayName, "array", getPackageName());

        brandNames = getResources().getStringArray(brandArrayId);

        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, brandNames);
        ListView listView = findViewById(R.id.listBrandView);
        listView.setAdapter(adapter);


        // listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes brandNames directly because the adapter shows that same
                // array in the same order.
                All.BRAND = brandNames[position];
                startActivity(new Intent(getApplicationContext(), ConnectWIFI.class));
            }
        });

        //Ads
        LinearLayout linearAds = findViewById(R.id.containLinear);
        new Advertise(this).initial(linearAds);
    }
}
