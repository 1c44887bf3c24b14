/*
 * Tests of app entry: the splash screen's storage permission request and where it leads, the login
 * checks, the values login stores for later screens, and the forgotten-password flow. A fresh
 * Phone begins at the splash screen. A second Phone after a successful login goes straight to the
 * dashboard, because the login state persists between them.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenix.schoolapp.DashBoard.DashBoard;

import device.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class EntryTest extends AppTest {

    @Test
    public void splashAsksForStorageThenOpensLoginOrTheDashboardOnceLoggedIn() {
        Phone phone = new Phone();
        see(phone, "== SplashScreen ==", "[asks permission: android.permission.WRITE_EXTERNAL_STORAGE");
        // allow() grants the pending storage request, after which the splash screen moves on to
        // Login.
        on(phone.allow(), Login.class);
        on(phone.type("edt_email", EMAIL).type("edt_password", PASSWORD).tap("login_btn"), DashBoard.class);
        // A new Phone opens directly on the dashboard because the first login's stored state is
        // still present.
        on(new Phone(), DashBoard.class);
    }

    @Test
    public void loginWritesWhatEveryScreenReads() {
        Phone phone = dashboard();
        SharedPreferences prefs = phone.top().getSharedPreferences("PrireNix", 0);
        // These IDs and the father's name and mail are the keys other screens read, so renaming
        // any key breaks those screens.
        assertEquals("501", prefs.getString("parent_id", null));
        assertEquals("992", prefs.getString("School_id", null));
        assertEquals("77", prefs.getString("company_id", null));
        assertEquals("Rajesh Kumar", prefs.getString("Father_Name", null));
        assertEquals(EMAIL, prefs.getString("father_mail_id", null));
    }

    @Test
    public void loginRefusesABadEmailAndShowsTheServersMessageForAWrongPassword() {
        // Tapping login with both fields empty must flag the email field first.
        Phone phone = new Phone().allow().tap("login_btn");
        assertEquals("Please enter a valid email", ((TextInputLayout) phone.find("til_email")).getError());
        // A value without a domain part is still refused locally, before any request is sent.
        phone.type("edt_email", "rajesh.kumar").tap("login_btn");
        assertEquals("Please enter a valid email", ((TextInputLayout) phone.find("til_email")).getError());
        phone.type("edt_email", EMAIL).tap("login_btn");
        assertEquals("Please enter your password", ((TextInputLayout) phone.find("til_password")).getError());
        // A syntactically valid login with the wrong password reaches the server, and its message
        // is toasted.
        phone.type("edt_password", "wrong").tap("login_btn");
        see(phone, "[toast: Invalid email or password]");
        on(phone, Login.class);
    }

    @Test
    public void forgottenPasswordIsReplacedOnlyForAKnownEmail() throws Exception {
        Phone phone = new Phone().allow().tap("forgot_pass");
        on(phone, Forgot_Pass.class);
        // An email the server does not know gets the server's refusal text, and the screen stays
        // open.
        phone.type("editText_email", "nobody@mail.example").tap("submit_btn");
        see(phone, "Entered email id is not correct.");
        phone.type("editText_email", EMAIL).tap("submit_btn");
        // A known email returns to Login because the password has been replaced.
        on(phone, Login.class);
        phone.type("edt_email", EMAIL).type("edt_password", PASSWORD).tap("login_btn");
        // The old password no longer works, which shows that the server really changed it.
        see(phone, "[toast: Invalid email or password]");
        serverBreaks("forgotPasswordParent");
        phone.tap("forgot_pass").type("editText_email", EMAIL).tap("submit_btn");
        // When the call fails, a toast is shown and no progress dialog may remain.
        assertFalse(see(phone, "[toast: error]").contains("-- dialog --"));
        on(phone, Forgot_Pass.class);
    }

    /** Storage is only needed for downloads, which ask again themselves. */
    @Test
    public void splashGoesOnWhenStorageIsRefused() {
        Phone phone = new Phone();
        Activity splash = phone.top();
        // The request code recorded by Robolectric is sent back so that the splash screen accepts
        // the result as an answer to its own request.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // settle() runs the splash screen's pending work after the denial; the app must still go
        // on to Login.
        see(phone.settle(), "[toast: Permission denied, Please try again...]");
        on(phone, Login.class);
    }
}
