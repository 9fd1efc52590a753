/*
 * Robolectric tests for the smart-address feature. One test sends pasted text through
 * SmartAddressView to the stub backend's analysis endpoint and checks the parsed contact handed to
 * PasteViewCallback.toEditPage. Others build AddressView, the name InputFilter, the recognition
 * and candidate dialogs, the edit Activity and the list decoration directly on plain or
 * FragmentActivity hosts, and assert on visibility, text, fragment state or measured spacing.
 * Tests that make network calls point ApiClient at the backend through a class-wide system
 * property; the dialog rotation tests pause the page before showing the dialog and then recreate
 * it.
 */
package com.wellaria.zenverex.mb.smartaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.map.DelegateHolderTest;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.smartaddress.adapter.AddressSelectListAdapter;
import com.wellaria.zenverex.mb.smartaddress.bean.PoiResult;
import com.wellaria.zenverex.mb.smartaddress.bean.SmartAddressInfo;
import com.wellaria.zenverex.mb.smartaddress.interfaces.PasteViewCallback;
import com.wellaria.zenverex.mb.smartaddress.utils.FilterUtils;
import com.wellaria.zenverex.mb.smartaddress.view.AddressView;
import com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog;
import com.wellaria.zenverex.mb.smartaddress.view.RecyclerItemDecoration;
import com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog;
import com.wellaria.zenverex.mb.smartaddress.view.SmartAddressView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubBackend;

/** Pasted text sent for analysis comes back as a recognised contact and address, handed on to the edit step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartAddressViewTest {

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void recognisedTextGoesToTheEditStep() throws Exception {
        // The seeded analysis reply marks the text as an address and gives contact name Li and
        // phone 13800000000.
        StubBackend.get().seed("/userAddr/v1/addressAnalysis",
                "{\"ret\":0,\"msg\":\"\",\"data\":{\"mIsAddress\":1,\"mContactName\":\"Li\",\"mPhoneNum\":\"13800000000\"}}");
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate());
        // DeviceUtils is initialised before the view sends its request.
        DeviceUtils.init(RuntimeEnvironment.getApplication()); // as the host's ReportManager.initialize does
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        // A null AttributeSet builds the view with its defaults, as a layout without extra
        // attributes would.
        SmartAddressView view = new SmartAddressView(host, null); // as a layout inflates it
        List<Object> told = new ArrayList<>();
        view.setEventCallback(new PasteViewCallback() {
            public void onCloseClick() {
            }

            public void onTextParseStart() {
            }

            public void onTextParseEnd() {
            }

            public void onParseEnd(boolean success) {
            }

            // Only toEditPage records anything: first the pasted text, then the parsed info.
            public void toEditPage(String content, SmartAddressInfo info) {
                told.add(content);
                told.add(info);
            }
        });
        ((EditText) view.findViewById(R.id.et_address_copy)).setText("Li 13800000000 1 Fuzhong Rd");
        // Confirming sends the box's text for analysis; the reply arrives through the main looper.
        view.findViewById(R.id.btn_confirm).performClick();
        // Polls for up to about 5 s until toEditPage has run.
        for (int i = 0; i < 250 && told.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Li 13800000000 1 Fuzhong Rd", told.get(0));
        assertEquals("13800000000", ((SmartAddressInfo) told.get(1)).mPhoneNum);
        // The analysis request carries city_id=1001 in its query.
        assertTrue(StubBackend.get().requests("/userAddr/v1/addressAnalysis").get(0).query.contains("city_id=1001"));
    }

    /** The edit page's address box: an empty box offers paste, and only the bottom style has its own identify button. */
    @Test
    public void emptyAddressBoxOffersPasteAndNoBottomButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressView box = new AddressView(host, null);
        // With no text, the identify button reads as the copy action and the clear button is
        // hidden.
        assertEquals(host.getString(R.string.copy), ((TextView) box.findViewById(R.id.btn_identify)).getText().toString());
        assertEquals(View.GONE, box.findViewById(R.id.btn_clear).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.btn_bottom_identify).getVisibility());
        // Switching to the BOTTOM style shows the separate bottom identify button.
        box.setType(AddressView.TYPE.BOTTOM);
        assertEquals(View.VISIBLE, box.findViewById(R.id.btn_bottom_identify).getVisibility());
    }

    /** The contact name box (10 letters or digits): a replaced selection counts once, a refused one keeps its text, and deleting works. */
    @Test
    public void nameBoxReplacesASelectionWithinTheLimit() {
        EditText name = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        // The filter accepts only CJK characters, Latin letters and digits, up to 10 characters in
        // total.
        name.setFilters(new InputFilter[]{FilterUtils.getInputFilter("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$", 10)});
        name.setText("1234567890");
        // Replacing "123" with "ab" gives 9 characters, which fits because the replaced characters
        // no longer count toward the limit.
        name.getText().replace(0, 3, "ab");
        assertEquals("ab4567890", name.getText().toString());
        // "!" fails the pattern, so the replacement is refused and the text stays unchanged.
        name.getText().replace(0, 2, "!");
        assertEquals("ab4567890", name.getText().toString());
        // Deletions pass the filter: dropping the first character leaves "b4567890".
        name.getText().delete(0, 1);
        assertEquals("b4567890", name.getText().toString());
    }

    /** Closing the recognition dialog with back removes it, so it does not come back when the page shows again. */
    @Test
    public void backClosesTheRecognitionDialogForGood() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty tag and a null third argument are enough for a dialog that is only shown and
        // cancelled.
        SmartAddressDialog dialog = new SmartAddressDialog("", host.getLifecycle(), null);
        dialog.show(host.getSupportFragmentManager(), "");
        // The looper is idled so the fragment transaction commits and getDialog() is available.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancel the fragment is no longer added, so it is not restored when the page shows
        // again.
        assertFalse(dialog.isAdded());
    }

    /** The candidate list shown while the page is paused (under a system prompt) and then rotated closes instead of crashing the page. */
    @Test
    public void candidateListShownWhilePausedSurvivesARotation() {
        // The page is set up and then paused, the state it is in under a system prompt.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup().pause();
        page.get().setTheme(R.style.AppTheme);
        new PickLocationListDialog<>(page.get().getLifecycle(), new AddressSelectListAdapter()).show(page.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating simulates the rotation; after it the fragment manager must hold no fragments.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The recognition dialog shown while the page is paused and then rotated closes instead of crashing the page. */
    @Test
    public void recognitionDialogShownWhilePausedSurvivesARotation() {
        // The same pause, show and recreate sequence as the candidate-list test, for the
        // recognition dialog.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup().pause();
        page.get().setTheme(R.style.AppTheme);
        new SmartAddressDialog("", page.get().getLifecycle(), null).show(page.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** A searched place that the service gave no short address is handed back with the full address the page shows. */
    @Test
    public void aPickedPlaceWithoutShortAddressKeepsItsFullAddress() {
        DelegateHolder.getInstance().init(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate());
        // The edit Activity is set up fully, so its adapter and buttons exist before the click is
        // fed in.
        SmartAddressEditActivity page = Robolectric.buildActivity(SmartAddressEditActivity.class).setup().get();
        PoiResult.PoiDTO poi = new PoiResult.PoiDTO();
        poi.name = "Depot";
        poi.address = "1 Fuzhong Rd Futian";
        poi.province = "Guangdong";
        poi.city = "Shenzhen";
        poi.area = "Futian";
        poi.location = new SmartAddressInfo.AddressInfo.LatLng();
        poi.location.lat = 22.5;
        poi.location.lon = 114.0;
        // wgs84Location reuses the same LatLng object as location.
        poi.wgs84Location = poi.location;
        // The adapter's item listener is called directly with position 0, as a tap on the first
        // search result would.
        page.adapter.mOnItemClickListener.onItemClick(null, 0, poi); // the user taps the place in the search list
        page.findViewById(R.id.btn_define).performClick();
        // Confirming sets the Activity result; the picked place comes back as a serializable
        // extra.
        SmartAddressInfo result = (SmartAddressInfo) shadowOf(page).getResultIntent().getSerializableExtra("smart_address_result");
        // The POI has no short address, so mTopLocation.mAddress holds its full address.
        assertEquals("1 Fuzhong Rd Futian", result.mTopLocation.mAddress);
    }

    /** The list decoration made with a bottom spacing puts that spacing below each row. */
    @Test
    public void bottomSpacingDecorationSpacesTheRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(host);
        LinearLayoutManager rows = new LinearLayoutManager(host);
        list.setLayoutManager(rows);
        AddressSelectListAdapter adapter = new AddressSelectListAdapter();
        // Two empty rows are enough to measure the spacing under both the first and the second
        // row.
        adapter.submitList(Arrays.asList(new SmartAddressInfo.AddressInfo(), new SmartAddressInfo.AddressInfo()));
        list.setAdapter(adapter);
        list.addItemDecoration(new RecyclerItemDecoration(host, 10f));
        // An exact 1000 × 2000 measure and layout lays out the children so their decorations can
        // be read.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // RecyclerItemDecoration built with 10f gives each row a bottom inset of 10 dp converted
        // to pixels by DisplayUtils.
        assertEquals(DisplayUtils.dp2px(host, 10f), rows.getBottomDecorationHeight(list.getChildAt(0)));
        assertEquals(DisplayUtils.dp2px(host, 10f), rows.getBottomDecorationHeight(list.getChildAt(1)));
    }
}
