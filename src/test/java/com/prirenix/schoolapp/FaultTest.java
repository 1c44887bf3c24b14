/*
 * Tests of failure paths: no network, accounts whose children have no records, server errors and
 * non-JSON replies on many screens, a leave request the school refuses, and preservation of the
 * default uncaught-exception handler. Most tests break one or more web-service calls with
 * serverBreaks before the screen requests them. They then expect a toast while the screen stays in
 * place.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.prirenix.schoolapp.Faculty.Faculty;
import com.prirenix.schoolapp.Fee.Fee;
import com.prirenix.schoolapp.Hostel.Hostel;
import com.prirenix.schoolapp.News.News;
import com.prirenix.schoolapp.News.NewsDetails;
import com.prirenix.schoolapp.PQS.PQS;
import com.prirenix.schoolapp.Poll.Poll;

import device.Phone;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FaultTest extends AppTest {
    /**
     * This second account's children include one without remarks, transport or teachers, and a
     * third child used by InfoTest.
     */
    static final String SECOND_PARENT = "imran.siddiqui@mail.example";

    @Test
    public void withoutInternetTheFeePageIsNotLoaded() {
        Phone phone = dashboard();
        // With no active network, the app's own connectivity check must refuse before any page
        // loads.
        shadowOf(phone.top().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        see(phone.tap("\"Fees\""), "[toast: Internet is not working]");
        // A null last-loaded URL proves that the fee web view never started loading.
        assertNull(shadowOf((WebView) phone.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void aChildWithoutRecordsGetsTheNoDataTexts() {
        Phone phone = logIn(SECOND_PARENT, "parent456").tap("\"Remark\"");
        see(phone, "nodata: \"NO REMARK AVAILABLE\"");
        see(home(phone).tap("\"Transport\""), "nodata: \"NO TRANSPORT AVAILABLE\"");
    }

    /** The school answers a class that has no teachers yet with its error key. */
    @Test
    public void theServersErrorIsToastedWithoutACrash() {
        // Choosing spinner position 1 selects the child whose class has no teachers.
        Phone phone = logIn(SECOND_PARENT, "parent456").tap("\"Faculty\"").pick("name_spinner", 1);
        // The server's own error text is toasted first, followed by the generic error toast.
        see(phone, "[toast:  Undefined offset: 0 ]", "[toast:  error ]");
        on(phone, Faculty.class);
    }

    @Test
    public void aLeaveEndingBeforeItStartsIsRefusedByTheSchool() {
        Phone phone = open("Attendance").tap("markDayButton").tap("todate");
        // Yesterday is chosen as the leave's end date, so the leave ends before it starts and the
        // school refuses it.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) phone.find("datePicker")).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // button1 confirms the date dialog; the form then gets a reason, a half-day choice, and is
        // submitted.
        phone.tap("button1").type("rsn_", "fever").tap("first_half").tap("submit_btn");
        see(phone, "[toast: error]");
    }

    /** The screens that print uncaught exceptions hand them on to the handler in place before (a phone's ends the app). */
    @Test
    public void uncaughtExceptionsStillReachThePhonesHandler() throws InterruptedException {
        List<Throwable> reached = new ArrayList<>();
        // The recorder stands in for a phone's handler; the screens must chain to it rather than
        // swallow exceptions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reached.add(e));
        try {
            Phone phone = dashboard();
            // This baseline shows that loading the dashboard alone keeps the chain intact.
            crashes(reached);
            for (String tile : new String[] {"Poll", "Attendance", "Events"}) {
                phone.tap("\"" + tile + "\"");
                crashes(reached);
                home(phone);
            }
            phone.tap("\"Tasks\"").tap("details");
            crashes(reached);
            // There are five calls to crashes, one after the dashboard, three for the tiles and
            // one for the task details, so exactly five are expected.
            assertEquals(5, reached.size());
        } finally {
            // The default handler is static, so it is reset to avoid leaking into later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** A reply that is not JSON (a broken PHP script) on a screen's first request is toasted, and the screen stays. */
    @Test
    public void attendanceLeaveHostelAndFacultyToastABrokenReply() throws IOException {
        Phone phone = dashboard();
        // All five calls are broken up front, because each screen requests its call as soon as it
        // opens.
        for (String call : new String[] {"getMonthAttendanceInfo", "getMonthAttendanceInListInfo", "getStudentApplyLeaveDetails", "getStudentHostelInfo", "getAllStudents"}) {
            serverBreaks(call);
        }
        see(phone.tap("\"Attendance\""), "[toast:  error ]");
        // Opening the leave list and submitting its date range triggers the broken leave-details
        // call.
        see(phone.tap("leave_days").tap("todate").tap("button1").tap("submit_btnn"), "[toast:  error ]");
        on(phone, StudentLeaveRecord.class);
        see(home(phone).tap("\"Hostel\""), "[toast:  error ]");
        on(phone, Hostel.class);
        see(home(phone).tap("\"Faculty\""), "[toast:  error ]");
        on(phone, Faculty.class);
    }

    /** A web-service call answering with a PHP error page instead of JSON is toasted as an error; the screen stays. */
    @Test
    public void newsPollQueriesAndFeesToastABrokenReply() throws IOException {
        Phone phone = open("NEWS");
        serverBreaks("getNewsDetailInfo");
        see(phone.tap("next_arrow"), "[toast:  error ]");
        on(phone, NewsDetails.class);
        serverBreaks("getPCompanyAllSession");
        see(home(phone).tap("\"NEWS\""), "[toast:  error ]");
        on(phone, News.class);
        serverBreaks("getAlreadyVoted");
        see(home(phone).tap("\"Poll\""), "[toast:  error ]");
        see(phone.tap("\"Morning\""), "[toast:  error ]");
        on(phone, Poll.class);
        serverBreaks("GetAllFCCategoryForParent");
        serverBreaks("InsertFCParent");
        see(home(phone).tap("\"PQS\"").tap("add"), "[toast:  error ]");
        see(phone.type("suject_meassge", "Homework load?").type("message", "Too much on Mondays").tap("button_submit"), "[toast:  error  |]");
        on(phone, PQS.class);
        serverBreaks("getPendingUpcomingFeeDetails");
        serverBreaks("getFeeDetails");
        // The fee screen is opened by an intent with one child in each list; the lists are matched
        // by index.
        see(home(phone).start(new Intent(phone.top(), Fee.class)
                .putStringArrayListExtra("session_id", SchoolTest.list("31")).putStringArrayListExtra("student_id", SchoolTest.list("601"))
                .putStringArrayListExtra("class_id", SchoolTest.list("10")).putStringArrayListExtra("student_first_naam", SchoolTest.list("Aarav"))
                .putStringArrayListExtra("student_gender", SchoolTest.list("1"))), "[toast:  error ]");
        see(phone.tap("fee_report"), "[toast:  error ]");
        on(phone, FeeReport.class);
    }

    /**
     * Throws on a fresh thread, which has no handler of its own, so the exception goes to whatever
     * default handler is installed. join() makes the count stable before it is checked. A growth
     * of exactly one also fails if the exception is handled twice.
     */
    private static void crashes(List<Throwable> reached) throws InterruptedException {
        int before = reached.size();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        thread.start();
        thread.join();
        assertEquals(before + 1, reached.size());
    }
}
