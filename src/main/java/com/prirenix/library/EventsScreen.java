/*
 * Calendar month view that reuses RobotoCalendarView's grid with another layout and stars event
 * days in blue.
 */
package com.prirenix.library;

import android.content.Context;
import android.util.AttributeSet;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.Calendar;

public class EventsScreen extends RobotoCalendarView {

    public static String month;

    public interface RobotoCalendarListener {
        void onDayClick(Calendar date);
        void onDayLongClick(Calendar date);
        void onRightButtonClick();
        void onLeftButtonClick();
    }

    public EventsScreen(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.roboto_calendar_month);
    }

    public void updateView(ArrayList<String> dates) {
        showMonth();
        // showMonth runs first to clear stars left by an earlier call; mark skips dates outside
        // the shown month.
        for (String date : dates) mark(date, "*", 0xFF03A9F4);
    }

    @Override
    void showMonth() {
        super.showMonth();
        // This field hides the parent's static month, which super.showMonth has just set to "MM";
        // this one holds "yyyy-MM".
        month = fmt("yyyy-MM");
    }
}
