/*
 * Contract for callbacks that supply the current student name on demand.
 */
package com.prirenix.schoolapp.Task;

public interface AdapterInterface {
    public String getStudentName();
}
