/*
 * Has no layout of its own: it launches IMLocationActivity for a result and converts the returned
 * SharedLocInfo into the IM module's LocationInfo. On success it copies the name, address and
 * snapshot path, and turns the LatLng into an IMLocation when present. It then returns the result
 * with RESULT_OK under the key "locationInfo", while it reads the key "LocationInfo". Any other
 * outcome finishes without calling setResult.
 */
package com.wellaria.zenverex.cdriver.common.im.location;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaria.zenverex.im.bean.IMLocation;
import com.wellaria.zenverex.im.bean.LocationInfo;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mb.sharelocation.SharedLocInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;

public class IMParseLocationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.begin(4490598, "com.wellaria.zenverex.cdriver.common.im.location.IMParseLocationActivity.onCreate");
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, IMLocationActivity.class);
        // Launch only on first creation; after recreation the picker was already started, and
        // launching again would stack a second one.
        if (savedInstanceState == null) {
            startActivityForResult(intent, 500);
        }
        MethodTracer.end(4490598, "com.wellaria.zenverex.cdriver.common.im.location.IMParseLocationActivity.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.begin(4567482, "com.wellaria.zenverex.cdriver.common.im.location.IMParseLocationActivity.onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 matches the launch in onCreate, and all four conditions must hold
        // before the extra is read.
        if (requestCode == 500 && resultCode == RESULT_OK && data != null && data.hasExtra("LocationInfo")) {
            Serializable serializable = data.getSerializableExtra("LocationInfo");
            // instanceof also rejects null and any other Serializable type, and in that case no
            // result is set.
            if (serializable instanceof SharedLocInfo) {
                SharedLocInfo sharedLocationInfo = (SharedLocInfo) serializable;
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setLocationName(sharedLocationInfo.getLocationName());
                locationInfo.setLocationAddress(sharedLocationInfo.getLocationAddress());
                locationInfo.setLocationImgPath(sharedLocationInfo.getSnapshotImgPath());
                LatLng latLng = sharedLocationInfo.getLatLng();
                // Without coordinates, the LocationInfo carries only text and the image path, and
                // its location stays unset.
                if (latLng != null) {
                    IMLocation location = new IMLocation();
                    location.setLat(latLng.getLatitude());
                    location.setLon(latLng.getLongitude());
                    locationInfo.setLocation(location);
                }
                Intent intent = new Intent();
                intent.putExtra("locationInfo", locationInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Reached on every path, so this screen closes whether or not a result was produced.
        finish();
        MethodTracer.end(4567482, "com.wellaria.zenverex.cdriver.common.im.location.IMParseLocationActivity.onActivityResult (IILandroid.content.Intent;)V");
    }
}
