package com.prirenix.schoolapp;

// One period of the weekly timetable, as getCompleteTimetableInfo lists it (filled by Gson)
public class Period {
    /**
     * Field names must equal the JSON keys for Gson to fill them.
     */
    public String SUBJECT_NAME;
    public String ROOM_NO;
    public String EMP_NAME;
}
