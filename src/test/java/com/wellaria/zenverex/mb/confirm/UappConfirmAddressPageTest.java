/*
 * Builds the confirm-address page the way a host does: inflate the layout MapBusinessFactory names
 * for IUappConfirmAddress, set it as the activity's content, create the page through the factory,
 * then call init before onCreate with the old address, the uploaded one and a delegate. The test
 * reads the bound views and clicks two buttons, checking that the delegate gets the exact uploaded
 * AddrInfo and then the request for another address.
 */
package com.wellaria.zenverex.mb.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * CONFIRM: the page, made by the factory as a host makes it, shows the old and the uploaded
 * address (a WGS-84 point converted for the map) and hands the one the user confirms to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UappConfirmAddressPageTest {

    /**
     * The description is the name plus " Rd", so the description check can be told apart from the
     * name check.
     */
    private static AddrInfo address(String name, LatLon wgs84) {
        AddrInfo info = new AddrInfo();
        info.setName(name);
        info.setAddr(name + " Rd");
        info.setLat_lon(wgs84);
        return info;
    }

    @Test
    public void showsBothAddressesAndHandsTheConfirmedOneToTheHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating, so the layout's theme attributes resolve.
        host.setTheme(R.style.AppTheme);
        ViewGroup root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(IUappConfirmAddress.class), null);
        host.setContentView(root);
        List<Object> chosen = new ArrayList<>();
        IUappConfirmAddress page = MapBusinessFactory.createApi(host, 11, IUappConfirmAddress.class);
        AddrInfo old = address("Depot", new LatLon(22.53, 114.05));
        AddrInfo uploaded = address("Gate 3", new LatLon(22.54, 114.06));
        // init comes before onCreate, which binds the views from the data given here.
        page.init(new UappConfirmAddressOptions(false, null, null), old, uploaded, 1, new UappConfirmAddressDelegate() {
            public void chooseOldAddress(AddrInfo a) {
                chosen.add(a);
            }

            public void chooseUploadAddress(AddrInfo a) {
                chosen.add(a);
            }

            public void toChooseAddressPage() {
                chosen.add("other");
            }
        });
        page.onCreate(root, null, null);

        assertEquals("Depot", ((TextView) root.findViewById(R.id.tv_old_address_name)).getText().toString());
        assertEquals("Gate 3 Rd", ((TextView) root.findViewById(R.id.tv_upload_address_desc)).getText().toString());
        // WGS-84 latitude 22.54 becomes about 22.543; the raw value would miss the 0.001
        // tolerance, so this shows the conversion happened.
        assertEquals(22.543, uploaded.getBaiduLocation().getLat(), 0.001); // converted to BD-09 for the map
        for (int button : new int[] {R.id.tv_old_address_confirm, R.id.tv_upload_address_confirm, R.id.tv_choose_address}) {
            assertNotEquals("", ((TextView) root.findViewById(button)).getText().toString()); // each button says what it does
        }
        assertNotNull(((ImageView) root.findViewById(R.id.iv_location)).getDrawable());
        root.findViewById(R.id.tv_upload_address_confirm).performClick();
        root.findViewById(R.id.tv_choose_address).performClick();
        // Idling the looper lets any click handling posted to the main thread reach the delegate
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The delegate receives the very AddrInfo instance passed to init, not a copy.
        assertSame(uploaded, chosen.get(0));
        assertEquals("other", chosen.get(1));
    }
}
