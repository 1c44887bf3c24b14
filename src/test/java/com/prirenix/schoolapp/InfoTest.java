/*
 * Tests that the information screens show the logged-in child's data: hostel, library sections,
 * news with sharing and month filtering, notices and their unread count, poll votes, queries (add,
 * reply, delete), remarks, timetable, transport, and a third child's events. Several tests break a
 * call at the end to check the error toast on reopening.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.prirenix.schoolapp.Library.Library;
import com.prirenix.schoolapp.News.NewsDetails;
import com.prirenix.schoolapp.PQS.Feedback;
import com.prirenix.schoolapp.PQS.Feedback_Second;
import com.prirenix.schoolapp.TimeTable.WeeklyTimeTable;

import device.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class InfoTest extends AppTest {

    @Test
    public void hostelShowsTheRoomAndItsRoomMates() {
        see(open("Hostel"), "hostel_name: \"Tagore Boys Hostel\"", "room_no: \"B-12\"", "room_name: \"Rohan Verma\"");
    }

    @Test
    public void librarySectionsOpenWithTheChildsBooksAndFines() throws Exception {
        Phone phone = open("Library").tap("\"Books available and issue rules\"");
        see(phone, "We are pleased to inform that we have", "Central Library");
        see(phone.tap("\"Total fine\""), "Total fine amount to be paid : Rs.");
        see(phone.tap("\"Books yet to return\""), "Book Title :");
        ListView history = (ListView) phone.tap("\"Issued book history\"").find("issued_book_history_list");
        // The list is scrolled by its own height twice so that later rows are created and bound
        // before the text is searched.
        history.scrollListBy(history.getHeight());
        history.scrollListBy(history.getHeight());
        see(phone.settle(), "Panchatantra Tales");
        serverBreaks("getAllLibraryDetails");
        see(home(phone).tap("\"Library\""), "[toast:  error ]");
        on(phone, Library.class);
    }

    /** The news of the first year loads once its list has come (no loading dialog is left); a chosen month stays chosen for another year. */
    @Test
    public void newsOpensItsDetailsWhichCanBeShared() {
        Phone phone = open("NEWS");
        assertFalse(see(phone, "Science exhibition this month |").contains("-- dialog --"));
        phone.tap("next_arrow");
        on(phone, NewsDetails.class);
        see(phone, "class_name: \"Science exhibition this month\"");
        see(phone.tap("share_btn"), "[sent to mail: chooser \"Share via\" for android.intent.action.SEND");
        // Calendar.MONTH counts from 0, so adding 6 modulo 12 and then 1 gives a month half a year
        // away, in the range 1 to 12. For example, March (2) gives (2+6)%12+1 = 9.
        int noNewsMonth = (Calendar.getInstance().get(Calendar.MONTH) + 6) % 12 + 1;
        // The year is switched away and back, and the chosen month must survive both changes.
        phone.back().pick("month_spinner", noNewsMonth).pick("year_spinner", 1).pick("year_spinner", 0);
        assertFalse(see(phone, "nodata: \"NO NEWS AVAILABLE FOR").contains("Science exhibition this month"));
    }

    @Test
    public void noticeOpensItsTextAndFileAndIsThenCountedAsRead() {
        Phone phone = dashboard();
        // The dashboard's Notice tile shows two unread notices at first.
        see(phone, "Notice | 2 |");
        phone.tap("\"Notice\"").tap("next_arrow");
        on(phone, Notce_In_Detail.class);
        see(phone, "PTM for classes VI to IX from 9 am in the school hall.");
        see(phone.tap("download_btn"), "[download: https://portal.example/UI/Document/NoticeFile/ptm_schedule.pdf");
        // Going home through the menu reloads the dashboard, and the notice just read no longer
        // counts.
        see(DashboardTest.menu(home(phone), "home"), "Notice | 0 |");
    }

    @Test
    public void pollVoteIsKeptByTheSchool() {
        Phone phone = open("Poll").tap("\"Morning\"");
        see(phone, "User Option : Morning");
        phone.back().tap("\"Poll\"");
        // Reopening the poll shows the stored vote, which proves the school kept it.
        see(phone, "Preferred time for the annual day? | User Option : Morning | Poll Percentage : ");
    }

    /** A new query, its detail (severity as chosen on the form), a reply and a deletion. */
    @Test
    public void queriesAreAddedRepliedToAndDeleted() throws Exception {
        Phone phone = open("PQS");
        see(phone, "Bus late |", "Extra maths practice |");
        // Severity position 1 is the "Low" checked later; the slash and # test that the text is
        // sent intact.
        phone.tap("add").pick("sevryty_list", 1).type("suject_meassge", "Homework load?").type("message", "Too much on Mondays/Tuesdays #2");
        see(phone.tap("button_submit"), "PQS added successfully");
        on(phone, Feedback.class);
        phone.tap("\"Homework load?\"");
        on(phone, Feedback_Second.class);
        see(phone, "SEVERITY : Low", "DESCRIPTION : Too much on Mondays/Tuesdays #2");
        // The query's ID from the detail screen's intent is used to read its record straight from
        // the server.
        String details = "https://school.example/WebServicesNative/public/index.php/GetFCDetailsById/" + phone.top().getIntent().getStringExtra("FC_ID");
        // Status position 2 is the "Satisfied closed" checked below; the reply contains '/', '?'
        // and '#', which must reach the server unchanged.
        phone.back().tap("update").pick("name_spinner", 2).type("message", "Sorted/thanks? #1").tap("button_ok");
        phone.tap("\"Homework load?\"");
        see(phone, "STATUS : Satisfied closed");
        try (InputStream in = new URL(details).openStream()) {
            // The reply is compared as stored by the server, not as displayed, so any loss in
            // transit is caught.
            assertTrue("the reply as typed", new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"REPLY\":\"Sorted/thanks? #1\""));
        }
        phone.back().tap("delete_arrow").tap("\"Yes\"").back().tap("\"PQS\"");
        // After deleting and reopening, the existing queries remain and the new one is gone.
        assertFalse(see(phone, "Bus late |", "Extra maths practice |").contains("Homework load"));
    }

    @Test
    public void remarksTimetableAndTransportOfTheChosenChild() {
        Phone phone = open("Remark");
        see(phone, "Helps classmates during group work.");
        home(phone).tap("\"Timetable\"");
        // Dialogs are counted before the child is changed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        see(phone.pick("name_spinner", 1), "students_name: \"Diya\"", "Physics |");
        // Picking one child must show exactly one more dialog, so a double request or an extra
        // dialog fails here.
        assertEquals("one choice, one request and its loading dialog", dialogs + 1, ShadowDialog.getShownDialogs().size());
        on(phone.tap("complete_btn"), WeeklyTimeTable.class);
        see(phone, "[0] 1 | Mathematics");
        see(home(phone).tap("\"Transport\""), "route_name: \"Route : Route 3 - Gomti Nagar\"", "pickup_time: \"Pickup time : 07:10\"");
    }

    /** A parent's third child: events and today's timetable follow the choice, with a period that has no teacher yet. */
    @Test
    public void aThirdChildsEventsAndTimetable() {
        // Position 2 of the child spinner is this account's third child.
        Phone phone = logIn(FaultTest.SECOND_PARENT, "parent456").tap("\"Events\"").pick("name_spinner", 2);
        see(phone, "students_name: \"Ayaan\"");
        // The period without a teacher must still show its time, subject and room.
        see(home(phone).tap("\"Timetable\"").pick("name_spinner", 2), "students_name: \"Ayaan\"", "[0] 08:00-08:45 | 1 | Library | Room NO:Library |");
    }
}
