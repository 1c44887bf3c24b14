/*
 * Robolectric tests of the child-related screens, driven through the helpers in AppTest against
 * the school server. They check the offspring record for each selected child and its error toast,
 * and compare the attendance calendar's day marks with its totals while moving between months.
 * They also check that the calendar's year wrap is already applied when its listener is called,
 * and follow a leave application through to the leave record list.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.library.RobotoCalendarView;
import com.prirenix.schoolapp.OffSpringg.OffSpring;

import device.Phone;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChildTest extends AppTest {

    @Test
    public void offspringShowsEachChildsRecord() throws Exception {
        Phone phone = open("Offspring");
        assertEquals("Aarav  Kumar", text(phone, "name"));
        assertEquals("VI", text(phone, "class_name"));
        assertEquals("IX", text(phone.pick("name_spinner", 1), "class_name"));
        serverBreaks("getAllStudents");
        see(home(phone).tap("\"Offspring\""), "[toast:  error ]");
        on(phone, OffSpring.class);
    }

    /** Days marked with a status in the shown month. */
    static int marked(Phone phone, String title) {
        // A marked day cell's text ends with a space and the status title, so counting the cells
        // with that suffix gives the month's total for that status.
        ViewGroup days = (ViewGroup) phone.find("calendar_days");
        int count = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            count += ((TextView) days.getChildAt(i)).getText().toString().endsWith(" " + title) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void attendanceMarksTheMonthAndSumsItUpAndFollowsTheMonthButtons() {
        Phone phone = open("Attendance");
        assertEquals(String.valueOf(marked(phone, "Present")), text(phone, "p_days"));
        assertEquals(String.valueOf(marked(phone, "Absent")), text(phone, "a_days"));
        // The expected title comes from the device clock minus one month, so the test follows
        // whatever month it runs in; in January it expects December of the previous year.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        phone.tap("leftButton");
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(last.getTime()), text(phone, "dateTitle"));
        assertEquals(String.valueOf(marked(phone, "Present")), text(phone, "p_days"));
        assertEquals(String.valueOf(marked(phone, "Leave")), text(phone, "l_days"));
    }

    @Test
    public void calendarMonthButtonsWrapTheYearBeforeTellingTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RobotoCalendarView calendar = new RobotoCalendarView(activity, null);
        List<String> seen = new ArrayList<>();
        calendar.setRobotoCalendarListener(new RobotoCalendarView.RobotoCalendarListener() {
            public void onDayClick(Calendar date) { }
            public void onDayLongClick(Calendar date) { }
            public void onRightButtonClick() { seen.add(RobotoCalendarView.Selected_year + "-" + RobotoCalendarView.month); }
            public void onLeftButtonClick() { seen.add(RobotoCalendarView.Selected_year + "-" + RobotoCalendarView.month); }
        });
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Clicks right until the static month reads "12", then once more to cross into January of
        // the next year, then once left to come back.
        while (!"12".equals(RobotoCalendarView.month)) {
            calendar.findViewById(R.id.rightButton).performClick();
        }
        calendar.findViewById(R.id.rightButton).performClick();
        calendar.findViewById(R.id.leftButton).performClick();
        // The listener reads the statics when it is called, so these values show the year and
        // month were updated first: "year+1-01" after the right click and "year-12" after the left
        // click.
        assertEquals(List.of((year + 1) + "-01", year + "-12"), seen.subList(seen.size() - 2, seen.size()));
        assertEquals(year + "-12", RobotoCalendarView.Selected_year + "-" + RobotoCalendarView.month);
    }

    @Test
    public void appliedLeaveIsListedInTheLeaveRecords() {
        // Submitting the empty form sends nothing and colours the to-date field yellow.
        Phone phone = open("Attendance").tap("markDayButton").tap("submit_btn");
        assertEquals(phone.top().getColor(R.color.coloryellow), ((TextView) phone.find("todate")).getCurrentTextColor());
        phone.type("rsn_", "fever").tap("submit_btn").tap("todate").tap("button1").tap("submit_btn");
        assertFalse("nothing is sent without a to-date and a half", see(phone).contains("[toast:"));
        phone.tap("first_half");
        // Submitting while offline must give a Volley NoConnectionError toast without the success
        // message, and the submit button must stay, so the same form can be sent again.
        String offline = see(DashboardTest.offline(() -> phone.tap("submit_btn")), "[toast: com.android.volley.NoConnectionError");
        assertFalse("a failed request is not applied", offline.contains("Leave apply Successfully"));
        assertTrue(shown(phone, "submit_btn"));
        phone.tap("submit_btn");
        see(phone, "Leave apply Successfully");
        phone.tap("leave_days");
        on(phone, StudentLeaveRecord.class);
        phone.tap("todate").tap("button1").tap("submit_btnn");
        // A one-day leave starting today is listed at index 0, with today as both the from and the
        // to date and a status of Pending.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        see(phone, "[0] " + today + " | " + today + " | Pending |");
    }
}
