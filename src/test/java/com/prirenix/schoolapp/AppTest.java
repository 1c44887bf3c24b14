package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirenix.schoolapp.DashBoard.DashBoard;

import device.Phone;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** The app on the stand-in phone, against the stand-in school server that the test build starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String EMAIL = "rajesh.kumar@mail.example", PASSWORD = "parent123";

    /** Waits for the server, then has it reload its data file, undoing what earlier tests sent. */
    @Before
    public void resetServer() throws Exception {
        // Tries up to 301 times, 200 ms apart (about a minute), while the server starts. After
        // that the last IOException fails the test.
        for (int tries = 0; ; tries++) {
            try (InputStream in = new URL("https://portal.example/__reset").openStream()) {
                // The body is read so the reset has finished before the test begins.
                in.readAllBytes();
                return;
            } catch (IOException e) {
                if (tries > 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Has the server's web-service call NAME answer with a PHP error page, not JSON, until the next reset. */
    static void serverBreaks(String name) throws IOException {
        try (InputStream in = new URL("https://portal.example/__fail/" + name).openStream()) {
            in.readAllBytes();
        }
    }

    static Phone logIn(String email, String password) {
        // allow() answers the splash screen's storage request, which must happen before the login
        // fields appear.
        return new Phone().allow().type("edt_email", email).type("edt_password", password).tap("login_btn");
    }

    /** The first parent of the data file on the dashboard. */
    static Phone dashboard() {
        return logIn(EMAIL, PASSWORD);
    }

    /** Taps a dashboard tile. */
    static Phone open(String tile) {
        return dashboard().tap("\"" + tile + "\"");
    }

    /** Back to the dashboard. */
    static Phone home(Phone phone) {
        // There must be a dashboard beneath the current screen, or this keeps going back.
        while (!(phone.top() instanceof DashBoard)) {
            phone.back();
        }
        return phone;
    }

    /** Asserts what the screen shows now (and what happened since it was last looked at). */
    static String see(Phone phone, String... texts) {
        String screen = phone.screen();
        for (String text : texts) {
            // The failure message includes the whole screen, to show what was there instead.
            assertTrue(text + " not in\n" + screen, screen.contains(text));
        }
        return screen;
    }

    static void on(Phone phone, Class<? extends Activity> screen) {
        assertEquals(screen, phone.top().getClass());
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    static boolean shown(Phone phone, String id) {
        try {
            // An id that find rejects with IllegalArgumentException counts as not shown.
            return phone.find(id).getVisibility() == View.VISIBLE;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
