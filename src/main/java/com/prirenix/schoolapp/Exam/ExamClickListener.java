/*
 * Callback that hands Exam the list position of a tapped exam.
 */
package com.prirenix.schoolapp.Exam;

public interface ExamClickListener {
    void onExamClickListener(int position);
}
