/*
 * Tests of the drawer's profile and change-password screens: the profile lists parents and
 * guardians with today's last login and dials a number. Broken or offline calls toast without a
 * stuck loading text. Password changes are checked locally and then by the server, and both
 * screens are left before their reply arrives.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenix.schoolapp.DashBoard.DashBoard;

import device.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileTest extends AppTest {

    @Test
    public void myProfileListsParentsAndGuardiansWithTheirLastLogin() throws Exception {
        Phone phone = dashboard();
        // performClick is used instead of tap so the reply is not settled yet, and pending
        // fragment transactions are run to bring up the loading dialog.
        phone.tap("toggal").find("myprofile").performClick();
        ((FragmentActivity) phone.top()).getSupportFragmentManager().executePendingTransactions();
        // The dialog is cancelled and the screen left so that the profile reply arrives after its
        // screen has gone.
        ShadowDialog.getLatestDialog().cancel();
        phone.top().onBackPressed();
        // settle() delivers that reply, and the dashboard must still be showing.
        assertTrue("left before the reply", shown(phone.settle(), "grid_view"));
        DashboardTest.menu(phone, "myprofile");
        // The last login is expected to be today, formatted as yyyy-MM-dd in the local time zone.
        see(phone, "Rajesh Kumar", "Sunita Kumar", "Mohan Kumar", "Kamla Kumar",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        see(phone.tap("mobile_no"), "[sent to dialer: android.intent.action.DIAL tel:9800000101]");
        // The offline helper makes the profile calls fail to connect; the resulting toast must not
        // leave "Loading" on screen.
        assertFalse(see(DashboardTest.offline(() -> DashboardTest.menu(phone, "myprofile")), "[toast: com.android.volley.NoConnectionError").contains("Loading"));
        serverBreaks("getParentLastLoginDetail");
        assertFalse(see(DashboardTest.menu(phone, "myprofile"), "[toast:  error ]").contains("Loading"));
        serverBreaks("getParentInfo");
        assertFalse(see(DashboardTest.menu(phone, "myprofile"), "[toast:  error ]").contains("Loading"));
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheServerKeepsTheNewOne() {
        // Submitting empty fields must show the old-password error string on the old-password
        // field.
        Phone phone = DashboardTest.menu(dashboard(), "changepass").tap("chnage_password_btn");
        assertEquals(phone.top().getString(R.string.oldpassword),
                ((TextInputLayout) phone.find("text_input_layout_old_password")).getError());
        phone.type("old_password", "wrong").type("new_password", "secret1").type("confirm_new_password", "secret1");
        see(phone.tap("chnage_password_btn"), "[toast: YOUR OLD PASSWORD DOES NOT MATCH]");
        // The old password is now correct but the confirmation differs, so the mismatch check is
        // reached.
        phone.type("old_password", PASSWORD).type("confirm_new_password", "secret2");
        see(phone.tap("chnage_password_btn"), "[toast: YOUR NEW PASSWORD and CONFIRM PASSWORD DOES NOT MATCH]");
        phone.type("confirm_new_password", "secret1").tap("chnage_password_btn");
        on(phone, DashBoard.class);
        // Logging out and back in with the new password proves that the server stored it.
        DashboardTest.menu(phone, "logout").type("edt_email", EMAIL).type("edt_password", "secret1").tap("login_btn");
        on(phone, DashBoard.class);
        DashboardTest.menu(phone, "changepass").type("old_password", "secret1").type("new_password", "secret2").type("confirm_new_password", "secret2");
        // The change is sent with performClick, then the dialog is cancelled and the screen left
        // before the reply arrives.
        phone.find("chnage_password_btn").performClick();
        ShadowDialog.getLatestDialog().cancel();
        phone.top().onBackPressed();
        assertTrue("left before the reply", shown(phone.settle(), "grid_view"));
    }
}
