/*
 * Drives the gallery, homework and task screens through a Phone and checks what each shows: the
 * printed screen, the activity on top, adapter counts, a file in Downloads, and the intents sent
 * to other apps. Each test starts from a screen reached through AppTest helpers and chains Phone
 * actions, and every action settles pending work before it returns. A server call broken with
 * serverBreaks must give a toast while the same activity stays on top.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.Gallery.GalleryPrivew;
import com.prirenix.schoolapp.HWCN.HWCN;
import com.prirenix.schoolapp.ShowDetails.Media;
import com.prirenix.schoolapp.ShowDetails.ShowDetails;
import com.prirenix.schoolapp.Task.ClassNotesHomeWork;

import device.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class WorkTest extends AppTest {

    /** An album opens from its picture or its cell; a cell the grid hands back for another album shows that album. */
    @Test
    public void galleryAlbumOpensItsPhotos() {
        Phone phone = open("Gallery");
        // Phone prints each list row as its position in brackets, then each visible text followed
        // by a bar, so these lines name the first two albums in order.
        see(phone, "[0] Annual Day |", "[1] Sports Meet |");
        // Taps the first "love" view on screen, the picture in row 0, so the Annual Day album
        // opens.
        phone.tap("love");
        on(phone, GalleryPrivew.class);
        assertEquals("Annual Day", text(phone, "album_name"));
        assertEquals(3, ((GridView) phone.find("gallery_grid_view")).getAdapter().getCount());
        // Clicks the second cell itself through the grid's item click, not through its picture.
        phone.back().row("gallery_grid_view", 1);
        on(phone, GalleryPrivew.class);
        assertEquals("Sports Meet", text(phone, "album_name"));
        assertEquals(2, ((GridView) phone.find("gallery_grid_view")).getAdapter().getCount());
        GridView albums = (GridView) phone.back().find("gallery_grid_view");
        // Passing row 0's cell as the convertView makes the adapter rebind the Annual Day cell for
        // position 1; the checks below need the rebound cell to show Sports Meet and its picture
        // to open that album.
        View cell = albums.getAdapter().getView(1, albums.getChildAt(0), albums);
        assertEquals("Sports Meet", ((TextView) cell.findViewById(R.id.album_name)).getText().toString());
        cell.findViewById(R.id.love).performClick();
        // performClick bypasses Phone, so settle is needed before the started activity is launched
        // and put on top.
        assertEquals("Sports Meet", text(phone.settle(), "album_name"));
    }

    @Test
    public void homeworkPagesListTheChildsWorkAndDownloadItsFile() throws Exception {
        Phone phone = open("HWCN");
        see(phone, "resultFor: \"Homework of Aarav\"", "Fraction sums | Mathematics |");
        // Subcategory 1 lists class notes instead of homework.
        see(phone.pick("sub_catogory_spinner", 1), "Fractions notes |");
        // The download button starts a service, and Phone runs it at once; its intent extras carry
        // the file URI.
        see(phone.pick("sub_catogory_spinner", 0).tap("download_btn"), "[service started: ", "URI=https://portal.example/UI/Document/Homework/fraction_sums.pdf");
        // A non-empty file in the public Downloads folder shows that the service wrote what it
        // fetched.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fraction_sums.pdf").length() > 0);
        serverBreaks("getAllHWCNAssignmentByStudentId");
        // With the call broken, choosing the second child gives a reply that Gson cannot parse,
        // and the toast shows its exception.
        see(phone.pick("name_spinner", 1), "[toast: com.google.gson.JsonSyntaxException");
        on(phone, HWCN.class);
    }

    /** The chosen child's class and session ids reach the details and media screens in their places, or the school finds nothing; each lesson's buttons open its own media.
     *  Another child chosen on the details gets its list; a later page of lessons shows their topics; a class note asks for storage, then fetches the tapped note. */
    @Test
    public void tasksOpenTheSubjectsLessonPlanDetailsAndMedia() throws Exception {
        // Picking position 1 chooses the second child, Diya.
        Phone phone = open("Tasks").pick("name_spinner", 1);
        see(phone, "[0] Mathematics |");
        phone.tap("details");
        on(phone, ShowDetails.class);
        see(phone, "info: \"View Task Info for Diya\"", "students_name: \"Diya\"", "HOMEWORK_TITLE : Factorisation");
        see(phone.pick("name_spinner", 0), "students_name: \"Aarav\"", "HOMEWORK_TITLE : Factorisation");
        phone.pick("name_spinner", 1);
        phone.pick("sub_catogory_spinner", 1).pick("sub_catogory_spinner", 0);
        see(phone.pick("sub_catogory_spinner", 1), "Topic Polynomials |", "Taken By Meena Sharma |");
        assertEquals("each lesson once", 1, ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount());
        phone.back().tap("youtubevideo");
        on(phone, Media.class);
        see(phone.tap("document_dwnload"), "Polynomials | Zeros of a polynomial |",
                "[sent to browser: android.intent.action.VIEW https://school.example/UI/Document/LessonPlan/polynomials.pdf]");
        phone.back().pick("name_spinner", 0).tap("details");
        see(phone.pick("sub_catogory_spinner", 1).tap("videoone", 0), "[sent to browser: android.intent.action.VIEW https://video.example/watch/fractions]");
        see(phone.tap("docone", 0), "[sent to browser: android.intent.action.VIEW https://school.example/UI/Document/LessonPlan/fractions.pdf]");
        see(phone.tap("linkone"), "[sent to browser: android.intent.action.VIEW https://learn.example/decimals]");
        // Storage is denied first, so the class note download must ask for it before fetching.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        see(phone.pick("sub_catogory_spinner", 2).tap("link_c", 1), "[asks permission: android.permission.WRITE_EXTERNAL_STORAGE");
        see(phone.allow(), "[download: https://school.example/UI/Document/ClassNotes/decimal_notes.pdf");
        // Opens the second subject's details and its lesson list.
        RecyclerView lessons = (RecyclerView) phone.back().tap("details", 1).pick("sub_catogory_spinner", 1).find("recyclerView");
        lessons.scrollToPosition(9);
        // Settling between the two scrolls lets the replies for position 9 arrive before position
        // 10 is shown.
        phone.settle();
        lessons.scrollToPosition(10);
        see(phone.settle(), "Topic Seeds |", "Taken By Arjun Nair |");
        serverBreaks("getAllHomeWorkClassNoteAssignmentByPaperId");
        see(phone.back().tap("details"), "[toast:  error ]");
        serverBreaks("getPCompanyAllSession");
        // Returns to the home screen and taps the "Tasks" entry by its text; with sessions broken
        // the toast appears and the tasks screen stays.
        see(home(phone).tap("\"Tasks\""), "[toast:  error ]");
        on(phone, ClassNotesHomeWork.class);
    }

    /** A child with no homework gets an empty list, not the list of the child shown before. */
    @Test
    public void homeworkOfAChildWithoutAnyIsEmpty() {
        Phone phone = logIn(FaultTest.SECOND_PARENT, "parent456").tap("\"HWCN\"");
        see(phone, "resultFor: \"Homework of Zaid\"", "Plant cells |");
        // The second child has no homework, so the first child's Plant cells row must be gone from
        // what see returns.
        assertFalse(see(phone.pick("name_spinner", 1), "[toast: No document available]").contains("Plant cells"));
    }
}
