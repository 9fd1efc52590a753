/*
 * Robolectric tests for the common-address pages, driven through MapBusinessFactory the way a host
 * uses them: inflate the layout the factory names, create the page API on a plain Activity, then
 * call onCreate and onResume. The list test seeds one canned address reply on the stub backend,
 * polls the main looper until the list fills, then taps the row and reads the Intent the host was
 * asked to start. The add test runs offline: it checks the place row, the confirm label, the
 * contact button and the three clear icons, and that tapping the place row starts the picker
 * action.
 */
package com.wellaria.zenverex.mb.selectpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellaria.zenverex.map.DelegateHolderTest;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.address.IUserAddressAdd;
import com.wellaria.zenverex.mb.api.address.IUserAddressList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StubBackend;

/** ADDR: the common-address list loads the user's addresses from the map API and opens the edit screen for the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressListPageTest {

    @Test
    public void listsTheServersAddressesAndEditsTheTappedOne() throws Exception {
        // The backend is a process-wide singleton, so it is reset before seeding; otherwise
        // earlier tests' requests could shift the index read below.
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/stg", "{\"ret\":0,\"msg\":\"\",\"data\":{\"address_list\":[{\"id\":3,\"poiid\":\"p9\","
                + "\"addr_info\":{\"name\":\"Depot\",\"addr\":\"Depot Rd\",\"lat_lon\":{\"lat\":22.5,\"lon\":114.0}}}]}}");
        // Pointing the app key at the backend's /stg path sends the page's list request there,
        // which is why the request log is read under "/stg".
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate() {
            public String getAppKey() {
                return backend.baseUrl() + "/stg";
            }
        });
        DeviceUtils.init(RuntimeEnvironment.getApplication()); // as the host's ReportManager.initialize does
        // The theme is applied before inflation so the layout's theme attributes resolve.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ViewGroup root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(IUserAddressList.class), null);
        host.setContentView(root);
        // The page reads its views from root, so onCreate must follow setContentView, and onResume
        // comes last.
        IUserAddressList page = MapBusinessFactory.createApi(host, 1, IUserAddressList.class);
        page.onCreate(root, new Toolbar(host), null);
        page.onResume();

        ListView list = root.findViewById(R.id.list_commonaddress);
        // This polls for up to 250 × 20 ms, about 5 s, and idles the main looper each turn so the
        // reply posted back to the main thread can fill the adapter. It stops as soon as a row
        // appears, and on timeout it falls through to the count assertion.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        // A null convertView makes the adapter build a new row. The seeded address has only a name
        // and addr, so the contact line must be hidden.
        View row = list.getAdapter().getView(0, null, list); // no house number and no contact: the row shows no "null"
        assertEquals("Depot Rd", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_name_and_phone).getVisibility());
        // The recorded query is prefixed with "/?" so Uri can parse it; _m carries the API method
        // name.
        assertEquals("usual_address_list", android.net.Uri.parse("/?" + backend.requests("/stg").get(0).query).getQueryParameter("_m"));

        // Position 0 with a null view and id 0 is enough to fire the list's item listener.
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals("com.mapsdk.mapbusiness.address.add", edit.getAction());
        // The add test below starts its screen with ACTION_TYPE 1; a tap on an existing row must
        // send 2.
        assertEquals(2, edit.getIntExtra("ACTION_TYPE", 0));
        assertEquals(true, edit.getStringExtra("STOP").contains("Depot Rd"));
    }

    @Test
    public void theAddScreenShowsThePlaceRowThatOpensThePickerAndItsConfirm() {
        // The default host delegate is used because this screen makes no request before the
        // assertions.
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate());
        // The page reads ACTION_TYPE from the host Activity's starting Intent, so the extra goes
        // on the Intent given to buildActivity.
        Activity host = Robolectric.buildActivity(Activity.class, new Intent().putExtra("ACTION_TYPE", 1)).setup().get();
        host.setTheme(R.style.AppTheme);
        ViewGroup root = (ViewGroup) LayoutInflater.from(host).inflate(MapBusinessFactory.getLayoutId(IUserAddressAdd.class), null);
        host.setContentView(root);
        MapBusinessFactory.createApi(host, 1, IUserAddressAdd.class).onCreate(root, new Toolbar(host), null);

        TextView place = root.findViewById(R.id.tv_place);
        assertEquals("请输入地址", String.valueOf(place.getHint()));
        ((View) place.getParent()).performClick(); // the row the driver taps to pick the place
        assertEquals("com.mapsdk.mapbusiness.poi.uselect", shadowOf(host).getNextStartedActivity().getAction());
        assertEquals("确定", ((TextView) root.findViewById(R.id.btn_confirm)).getText().toString());
        // The contact container must have at least one child for the address-book button to show.
        assertTrue(((ViewGroup) root.findViewById(R.id.contact_layout)).getChildCount() > 0); // the address-book button shows
        // Each of the three clear icons, for place, name and phone, must already have a drawable
        // set.
        for (int clear : new int[] {R.id.iv_delete, R.id.iv_delete_name, R.id.iv_delete_phone}) {
            assertNotNull(((ImageView) root.findViewById(clear)).getDrawable()); // a field's clear cross, once it has text
        }
    }
}
