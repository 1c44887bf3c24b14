package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.google.android.material.textfield.TextInputLayout;
import com.prirenix.schoolapp.DashBoard.DashBoard;

import device.Phone;

import org.junit.Test;

public class EntryTest extends AppTest {

    @Test
    public void splashAsksForStorageThenOpensLoginOrTheDashboardOnceLoggedIn() {
        Phone phone = new Phone();
        see(phone, "== SplashScreen ==", "[asks permission: android.permission.WRITE_EXTERNAL_STORAGE");
        on(phone.allow(), Login.class);
        on(phone.type("edt_email", EMAIL).type("edt_password", PASSWORD).tap("login_btn"), DashBoard.class);
        on(new Phone(), DashBoard.class);
    }

    @Test
    public void loginWritesWhatEveryScreenReads() {
        Phone phone = dashboard();
        SharedPreferences prefs = phone.top().getSharedPreferences("PrireNix", 0);
        assertEquals("501", prefs.getString("parent_id", null));
        assertEquals("992", prefs.getString("School_id", null));
        assertEquals("77", prefs.getString("company_id", null));
        assertEquals("Rajesh Kumar", prefs.getString("Father_Name", null));
        assertEquals(EMAIL, prefs.getString("father_mail_id", null));
    }

    @Test
    public void loginRefusesABadEmailAndShowsTheServersMessageForAWrongPassword() {
        Phone phone = new Phone().allow().tap("login_btn");
        assertEquals("Please enter a valid email", ((TextInputLayout) phone.find("til_email")).getError());
        phone.type("edt_email", "rajesh.kumar").tap("login_btn");
        assertEquals("Please enter a valid email", ((TextInputLayout) phone.find("til_email")).getError());
        phone.type("edt_email", EMAIL).tap("login_btn");
        assertEquals("Please enter your password", ((TextInputLayout) phone.find("til_password")).getError());
        phone.type("edt_password", "wrong").tap("login_btn");
        see(phone, "[toast: Invalid email or password]");
        on(phone, Login.class);
    }

    @Test
    public void forgottenPasswordIsReplacedOnlyForAKnownEmail() {
        Phone phone = new Phone().allow().tap("forgot_pass");
        on(phone, Forgot_Pass.class);
        phone.type("editText_email", "nobody@mail.example").tap("submit_btn");
        see(phone, "Entered email id is not correct.");
        phone.type("editText_email", EMAIL).tap("submit_btn");
        on(phone, Login.class);
        phone.type("edt_email", EMAIL).type("edt_password", PASSWORD).tap("login_btn");
        see(phone, "[toast: Invalid email or password]");
    }
}
