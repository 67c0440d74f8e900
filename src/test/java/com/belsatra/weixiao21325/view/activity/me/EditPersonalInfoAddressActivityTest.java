/*
 * Checks that the address editor stores a native place and a residence as separate province and
 * city values. saveAddress opens the editor with a type extra, fills both fields, taps the title
 * bar's right button and waits for the screen to finish. Both saves run against one server and one
 * teacher sign-in, so the second save must leave the first save's fields in place. The test then
 * reads the teacher's user row and the session.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoAddressActivityTest {

    /**
     * Builds, fills and submits one editor, and returns only after it is finishing, so calls run
     * one after another.
     */
    private static void saveAddress(int type, String province, String city) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonalInfoAddressActivity.class);
        // The title follows the type: TYPE_BIRTH_PLACE gets one title and any other type gets the
        // other.
        intent.putExtra("title", type == EditPersonalInfoAddressActivity.TYPE_BIRTH_PLACE ? "籍贯" : "住址");
        intent.putExtra("type", type);
        EditPersonalInfoAddressActivity edit = Robolectric.buildActivity(EditPersonalInfoAddressActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_province)).setText(province);
        ((EditText) edit.findViewById(R.id.et_city)).setText(city);
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // Waiting for isFinishing keeps the next editor and the store reads from starting before
        // this save has finished.
        TestSupport.idleUntil(edit::isFinishing);
    }

    @Test
    public void theNativePlaceAndTheResidenceAreSavedAsProvinceAndCity() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");

        saveAddress(EditPersonalInfoAddressActivity.TYPE_BIRTH_PLACE, "浙江", "杭州");
        saveAddress(EditPersonalInfoAddressActivity.TYPE_RESIDE_PLACE, "江苏", "南京");

        // The test expects the signed-in teacher's row to be uid 101.
        JsonObject teacher = server.store.find("users", "uid", 101);
        assertEquals("浙江", teacher.get("birthprovince").getAsString());
        assertEquals("杭州", teacher.get("birthcity").getAsString());
        assertEquals("江苏", teacher.get("resideprovince").getAsString());
        assertEquals("南京", teacher.get("residecity").getAsString());
        // The session is checked for the cities only: getShi for the native place and
        // getShiAddress for the residence.
        assertEquals("杭州", UserSession.getInstance().getShi());
        assertEquals("南京", UserSession.getInstance().getShiAddress());
    }
}
