/*
 * Draws one month as a grid of 42 day cells under seven weekday labels, with arrow buttons that
 * step the month and listener callbacks for taps. The Calendar field shown always sits on day 1 of
 * the displayed month: showMonth reads it to rebuild the title, offset and cell tags, fmt formats
 * it, and day clones it to build a tapped cell's date. updateView repaints through showMonth
 * before colouring and labelling the given days, so marks never survive a month change.
 */
package com.prirenix.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RobotoCalendarView extends LinearLayout {

    /**
     * Static, so every instance shares these and the last showMonth call of any calendar wins;
     * month is two-digit "MM", Selected_year four-digit.
     */
    public static String month, Selected_year;

    public interface RobotoCalendarListener {
        void onDayClick(Calendar date);
        void onDayLongClick(Calendar date);
        void onRightButtonClick();
        void onLeftButtonClick();
    }

    private RobotoCalendarListener listener;
    private final Calendar shown = Calendar.getInstance();
    private final TextView title;
    private final ViewGroup weekDays, days;
    /**
     * Grid index of day 1, from 0 (Sunday start) to 6 (Saturday start); set by showMonth, used by
     * mark.
     */
    private int first;

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.roboto_calendar_view);
    }

    RobotoCalendarView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, layout, this);
        title = findViewById(R.id.dateTitle);
        weekDays = findViewById(R.id.week_days);
        days = findViewById(R.id.calendar_days);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            weekDays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Six rows of seven are enough for a 31-day month starting at offset 6, which fills cells
        // 6 to 36.
        for (int i = 0; i < 42; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 20, 0, 20);
            cell.setOnClickListener(v -> {
                // Cells outside the month carry a null tag, so taps on them are ignored.
                if (v.getTag() != null && listener != null) listener.onDayClick(day(v));
            });
            cell.setOnLongClickListener(v -> {
                if (v.getTag() != null && listener != null) listener.onDayLongClick(day(v));
                return true;
            });
            GridLayout.LayoutParams p = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            p.width = 0;
            days.addView(cell, p);
        }
        findViewById(R.id.leftButton).setOnClickListener(v -> move(-1));
        findViewById(R.id.rightButton).setOnClickListener(v -> move(1));
        // Pinning day 1 makes DAY_OF_WEEK give the month's first weekday and keeps Calendar.add
        // from clamping, as it would going from day 31 into a 30-day month.
        shown.set(Calendar.DAY_OF_MONTH, 1);
        setShortWeekDays(true);
        showMonth();
    }

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        this.listener = listener;
    }

    public void setShortWeekDays(boolean shortWeekDays) {
        DateFormatSymbols s = DateFormatSymbols.getInstance(Locale.US);
        String[] names = shortWeekDays ? s.getShortWeekdays() : s.getWeekdays();
        // Index 1 of the symbol arrays is Sunday, matching the Sunday-first grid; names are always
        // US English whatever the device language.
        for (int i = 0; i < 7; i++) ((TextView) weekDays.getChildAt(i)).setText(names[i + 1]);
    }

    public void showDateTitle(boolean show) {
        title.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * dates, statuses and titles are parallel lists read by index, so the last two must be at
     * least as long as dates; dates are yyyy-MM-dd strings.
     */
    public void updateView(ArrayList<String> dates, ArrayList<String> statuses, ArrayList<String> titles, String todayStatus) {
        showMonth();
        for (int i = 0; i < dates.size(); i++) mark(dates.get(i), titles.get(i), colour(statuses.get(i)));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Today gets todayStatus as text on a transparent background only when no entry covers
        // today and today lies in the shown month.
        if (todayStatus != null && !dates.contains(today)) mark(today, todayStatus, Color.TRANSPARENT);
    }

    private static int colour(String status) {
        switch (status) {
            case "P": return 0xFF8BC34A;
            case "A": return 0xFFF44336;
            case "L": return 0xFFFFC107;
            case "H": return 0xFF03A9F4;
            default: return Color.TRANSPARENT;
        }
    }

    void mark(String date, String text, int colour) {
        if (!date.startsWith(fmt("yyyy-MM-"))) return;
        int d = Integer.parseInt(date.substring(8, 10));
        // Characters 8 and 9 are the day: day 15 with first 3 lands on cell 3 + 15 - 1 = 17.
        TextView cell = (TextView) days.getChildAt(first + d - 1);
        cell.setText(d + " " + text);
        cell.setBackgroundColor(colour);
    }

    String fmt(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(shown.getTime());
    }

    private Calendar day(View cell) {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, (Integer) cell.getTag());
        return c;
    }

    private void move(int by) {
        shown.add(Calendar.MONTH, by);
        showMonth();
        if (listener == null) return;
        if (by > 0) listener.onRightButtonClick();
        else listener.onLeftButtonClick();
    }

    void showMonth() {
        month = fmt("MM");
        Selected_year = fmt("yyyy");
        title.setText(fmt("MMMM yyyy"));
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); a month starting on Wednesday gives first =
        // 3, leaving cells 0 to 2 blank.
        first = shown.get(Calendar.DAY_OF_WEEK) - 1;
        int max = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) days.getChildAt(i);
            // With first 3 and a 30-day month, cells 3 to 32 hold days 1 to 30; the rest are
            // blanked and untagged.
            int d = i - first + 1;
            boolean in = d >= 1 && d <= max;
            cell.setText(in ? String.valueOf(d) : "");
            cell.setTag(in ? d : null);
            cell.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
