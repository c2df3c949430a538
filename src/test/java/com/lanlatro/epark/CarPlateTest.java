/*
 * Drives the plate-binding screen end to end against FakeServer: open it from the records tab,
 * type on the popup plate keyboard, submit, and compare both the screen's list and the server's
 * plates list. One test binds a normal and a new-energy plate and unbinds one; the other checks
 * that incomplete plates are never sent and that a plate held by another account is refused.
 */
package com.lanlatro.epark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.pub.yanan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: binding car plates with the plate keyboard. */
@RunWith(RobolectricTestRunner.class)
public class CarPlateTest extends AppRun {

    /** From the records tab's "我的车牌" to the plate screen, once its list has loaded. */
    BindCarPlateActivityNew openPlates() throws Exception {
        MainActivity main = RecordsTest.openRecords();
        main.findViewById(R.id.tx_record_plates).performClick();
        BindCarPlateActivityNew plates = follow(main, BindCarPlateActivityNew.class);
        // The screen has asked for its list once the server has seen getCarPlateList; settle then
        // lets the response reach the list.
        waitFor(() -> server.requests().contains("getCarPlateList"));
        settle();
        return plates;
    }

    /** Taps the keys of the plate keyboard that is showing. */
    static void type(String... keys) {
        // The keyboard is the application's most recent popup window.
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String k : keys) {
            // Matches by exact text, taking the first match depth first.
            View key = find(keyboard, k);
            if (key == null) throw new AssertionError("no key " + k);
            key.performClick();
        }
    }

    static View find(View v, String text) {
        // The view itself is checked before its children.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lists one user's plates on the server as number/type, in server order.
     */
    List<String> boundTo(String user) {
        List<String> out = new ArrayList<>();
        synchronized (server.state()) {
            for (JsonElement p : server.state().list("plates")) {
                if (user.equals(p.getAsJsonObject().get("userId").getAsString())) {
                    // In the assertions below, carnumtype is 0 for the normal plate and 1 for the
                    // new-energy one.
                    out.add(p.getAsJsonObject().get("PlateNumber").getAsString() + "/" + p.getAsJsonObject().get("carnumtype").getAsString());
                }
            }
        }
        return out;
    }

    @Test
    public void bindTwoPlatesOneNewEnergySeeBothAndUnbindOne() throws Exception {
        // An empty plates list makes the screen show its add view.
        startServer("{\"plates\":[]}");
        BindCarPlateActivityNew plates = openPlates();
        ListView list = (ListView) plates.findViewById(R.id.lv_bind_car_plate);
        assertEquals(View.VISIBLE, plates.findViewById(R.id.bind_car_add_view).getVisibility());

        // Six keys after the province box; the expected list text 鄂A12345 shows that the screen
        // supplies the 鄂.
        type("A", "1", "2", "3", "4", "5");
        assertTrue(plates.findViewById(R.id.btn_add_car).isEnabled());
        plates.findViewById(R.id.btn_add_car).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        plates.findViewById(R.id.view_car_list_add).performClick();
        // Switching on new energy gives eight boxes, which the seven keys after the province fill.
        plates.findViewById(R.id.item_cb_energy).performClick();
        type("A", "D", "1", "2", "3", "4", "5");
        plates.findViewById(R.id.btn_add_car).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, plates.findViewById(R.id.view_bind_car_list).getVisibility());
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("鄂A12345", "鄂AD12345")));
        // Going by these assertions, the plates end up under the account u1.
        assertEquals(java.util.Arrays.asList("鄂A12345/0", "鄂AD12345/1"), boundTo("u1"));

        // Tapping row 0, 鄂A12345, opens a dialog whose first item unbinds it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(java.util.Arrays.asList("鄂AD12345/1"), boundTo("u1"));
        assertTrue(texts(list).contains("鄂AD12345"));
    }

    @Test
    public void malformedPlatesAndPlatesOfAnotherAccountAreRefused() throws Exception {
        // Seeds the plate 鄂A88888 as already bound to u2.
        startServer("{\"plates\":[{\"userId\":\"u2\",\"PlateNumber\":\"鄂A88888\",\"carnumtype\":\"0\"}]}");
        BindCarPlateActivityNew plates = openPlates();
        View submit = plates.findViewById(R.id.btn_add_car);

        // Five keys fill only six of seven boxes, so submit stays disabled.
        type("A", "1", "2", "3", "4");
        assertFalse(submit.isEnabled());
        // performClick runs the click listener even on a disabled view, so the app's handler still
        // runs here and must refuse.
        submit.performClick();
        settle();
        plates.findViewById(R.id.item_cb_energy).performClick();
        // In eight-box mode 鄂A12345 fills seven of eight boxes, which is still incomplete.
        type("5");
        assertFalse(submit.isEnabled());
        assertTrue(ShadowToast.showedToast("请输入正确的车牌号"));
        // Neither attempt reached the server.
        assertFalse(server.requests().contains("bindCarPlate"));

        // Back to seven boxes; the eighth box is cleared.
        plates.findViewById(R.id.item_cb_energy).performClick();
        ((ViewGroup) plates.findViewById(R.id.group_car_num)).getChildAt(0).performClick();
        // Box 0 was tapped to select it, so these seven keys overwrite boxes 0 to 6 in turn,
        // leaving 鄂A88888.
        type("鄂", "A", "8", "8", "8", "8", "8");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The server refuses a plate already bound to u2.
        waitFor(() -> ShadowToast.showedToast("该车牌已被其他账号绑定"));
        // The seeded binding is unchanged and u1 gets nothing.
        assertEquals(java.util.Arrays.asList("鄂A88888/0"), boundTo("u2"));
        assertTrue(boundTo("u1").isEmpty());
    }
}
