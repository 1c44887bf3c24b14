/*
 * Robolectric tests of the dashboard that a logged-in parent reaches through the inherited
 * dashboard() helper. They check that each server-listed module opens its screen, that the side
 * drawer works, and that the advertisement and store-update prompts behave. They also cover
 * dashboards on a Wi-Fi-only device and dashboards destroyed before their replies arrive. The
 * static helpers menu and offline are shared with other test classes, so their behaviour matters
 * beyond this file.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.prirenix.schoolapp.Attendance.Attendence;
import com.prirenix.schoolapp.Contacts.Contact;
import com.prirenix.schoolapp.DashBoard.DashBoard;
import com.prirenix.schoolapp.Document.DocumentCenter;
import com.prirenix.schoolapp.Events.Event;
import com.prirenix.schoolapp.Exam.Exam;
import com.prirenix.schoolapp.Faculty.Faculty;
import com.prirenix.schoolapp.Fee.FeesNewActivity;
import com.prirenix.schoolapp.Gallery.Gallery;
import com.prirenix.schoolapp.HWCN.HWCN;
import com.prirenix.schoolapp.Hostel.Hostel;
import com.prirenix.schoolapp.Library.Library;
import com.prirenix.schoolapp.News.News;
import com.prirenix.schoolapp.Notice.Notice;
import com.prirenix.schoolapp.OffSpringg.OffSpring;
import com.prirenix.schoolapp.PQS.Feedback;
import com.prirenix.schoolapp.Poll.Poll;
import com.prirenix.schoolapp.Remark.Remark;
import com.prirenix.schoolapp.Task.ClassNotesHomeWork;
import com.prirenix.schoolapp.TimeTable.TimeTable;
import com.prirenix.schoolapp.Transport.Transport;
import com.prirenix.schoolapp.manager.Manager;

import device.Phone;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Every test starts from AppTest's fixtures, so server data and the logged-in account come from
 * there rather than being set up here.
 */
public class DashboardTest extends AppTest {

    /** The modules the server lists, in its order; it also lists Canteen, which the app doesn't know. */
    @Test
    public void tilesOfTheKnownModulesEachOpenTheirScreen() {
        // The expected header text and greeting come from the school and parent records that the
        // login fills in.
        Phone phone = dashboard();
        see(phone, "school_name: \"Green Valley Public School\"");
        assertEquals("Hi Rajesh Kumar", ((TextView) phone.top().findViewById(R.id.name)).getText().toString());
        // The order must match the grid position by position, because tile i is tapped and
        // expected to open screens.get(i).
        List<Class<? extends Activity>> screens = Arrays.asList(News.class, Notice.class, Attendence.class,
                TimeTable.class, ClassNotesHomeWork.class, HWCN.class, Exam.class, FeesNewActivity.class, Event.class,
                Gallery.class, Faculty.class, Contact.class, DocumentCenter.class, Library.class, Hostel.class,
                Transport.class, OffSpring.class, Remark.class, Poll.class, Feedback.class, ChatActivity.class);
        // A count of 21 shows that the unknown Canteen module produced no tile, and that no tile
        // was dropped or doubled.
        assertEquals(screens.size(), ((GridView) phone.find("grid_view")).getAdapter().getCount());
        for (int tile = 0; tile < screens.size(); tile++) {
            on(phone.row("grid_view", tile), screens.get(tile));
            // This returns to the dashboard so that the next row index refers to the grid again
            // rather than to the screen just opened.
            home(phone);
        }
    }

    /** The toggle remembers its own state, so after a menu item closed the drawer it takes two taps. */
    static Phone menu(Phone phone, String item) {
        // The first tap either opens the drawer or only flips the toggle's remembered state; if
        // the item is still hidden, a second tap really opens it.
        if (!shown(phone.tap("toggal"), item)) {
            phone.tap("toggal");
        }
        return phone.tap(item);
    }

    @Test
    public void drawerOpensProfileAndPasswordScreensAndLogsOut() {
        Phone phone = dashboard();
        // The drawer's menu view is held once so that its visibility can be checked after each
        // tap.
        View drawerMenu = ((DuoDrawerLayout) phone.find("drawer")).getMenuView();
        assertEquals(View.GONE, drawerMenu.getVisibility());
        assertEquals(View.VISIBLE, phone.tap("toggal").find("myprofile").getVisibility());
        phone.tap("myprofile");
        // Picking a menu item must hide the drawer again, which is why menu() may need two taps
        // the next time.
        assertEquals(View.GONE, drawerMenu.getVisibility());
        // The profile replaces the dashboard content in the same screen, so only the header text
        // shows the change.
        assertEquals("My Profile", text(phone, "school_name"));
        assertTrue(shown(menu(phone, "changepass"), "chnage_password_btn"));
        assertTrue(shown(menu(phone, "home"), "grid_view"));
        menu(phone, "logout");
        on(phone, Login.class);
        // Logout must empty the "PrireNix" preferences that login fills (see EntryTest), or the
        // next start would skip the login screen.
        assertTrue(phone.top().getSharedPreferences("PrireNix", 0).getAll().isEmpty());
    }

    /** Does what the user does with the network down (requests go to a proxy that refuses them). */
    static Phone offline(Supplier<Phone> user) {
        // Only the HTTPS proxy is redirected, to port 9 on the loopback address, so HTTPS requests
        // fail to connect instead of reaching the test server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            return user.get();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void advertisementTokenAndStoreUpdate() throws Exception {
        Phone phone = dashboard();
        // The dashboard is expected to have fetched a token by the time it has loaded.
        assertNotNull(Manager.getToken());
        see(phone, "\"Update available\"", "\"A new version 1.1 of the app is available.\"");
        see(phone.tap("\"Update\""), "[sent to store: android.intent.action.VIEW market://details?id=com.prirenix.schoolapp]");
        see(phone.tap("ads"), "[sent to browser: android.intent.action.VIEW https://camp.example/summer]");
        // A failed connection must end in a toast with no dialog left open, which is why the
        // returned screen text is searched for a dialog.
        assertFalse(see(offline(() -> phone.tap("ads")), "[toast: com.android.volley.NoConnectionError").contains("-- dialog --"));
        serverBreaks("updateAdvertisement");
        assertFalse(see(phone.tap("ads"), "[toast:  error ]").contains("-- dialog --"));
        // The close icon asks for confirmation, and "yes" sends the request that hides this
        // advertisement.
        phone.tap("closse").tap("yes");
        see(phone, "[toast: You will not see this advertisement again]");
        serverBreaks("updateAdParent");
        // If the hide request fails, the loading indicator must not stay on screen.
        assertFalse(see(phone.tap("yes"), "[toast:  error ]").contains("\"loading\""));
    }

    @Test
    public void dashboardOpensOnAWifiOnlyTabletAndWithoutTheSchoolsName() throws Exception {
        // The mobile network is removed and only Wi-Fi is left connected, so a check that demands
        // mobile data would wrongly report no connectivity.
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With the school-name call broken, the dashboard must still build its tiles and only
        // toast the error.
        serverBreaks("getCompanyName");
        Phone phone = dashboard();
        assertFalse(see(phone, "[toast:  error ]", "[0] NEWS").contains("No internet Connectivity"));
        on(phone, DashBoard.class);
    }

    /** A second dashboard, left (back) before its replies came. */
    @Test
    public void aDashboardLeftWhileLoadingTakesItsRepliesQuietly() {
        Phone phone = dashboard();
        // The second dashboard is set up, which sends its requests, and is then destroyed at once;
        // its replies arrive with no live screen.
        Robolectric.buildActivity(DashBoard.class).setup().pause().stop().destroy();
        // settle() lets those late replies be delivered; the first dashboard must still show its
        // grid, and nothing may crash.
        assertTrue(shown(phone.settle(), "grid_view"));
    }
}
