/*
 * Tests of screens that hand off to other apps or show school records: event calendar marks,
 * contact calls and mails, document downloads and certificates, faculty mail and chat, chat
 * sending, exam marks, the fee web page and the native fee screen with its payment gateway. Each
 * starts from a screen opened through the dashboard or from an explicit intent.
 */
package com.prirenix.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.prirenix.schoolapp.Fee.Fee;

import device.Phone;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class SchoolTest extends AppTest {

    @Test
    public void eventDaysAreMarkedAndADayListsItsActivities() {
        Phone phone = open("Events");
        ViewGroup days = (ViewGroup) phone.find("calendar_days");
        int day = 0;
        // The loop finds the first calendar day whose text ends with the " *" marker; if no day is
        // marked, getChildAt eventually returns null and the test fails.
        while (!((TextView) days.getChildAt(day)).getText().toString().endsWith(" *")) {
            day++;
        }
        see(phone.row("calendar_days", day), "Name :", "Activity Type :");
    }

    @Test
    public void contactsCallAndMailThroughThePhonesApps() {
        Phone phone = open("Contacts");
        see(phone.tap("call"), "[sent to dialer: android.intent.action.DIAL tel:0522400100]");
        see(phone.tap("RlEmail"), "[sent to mail: chooser \"Send email\" for android.intent.action.SENDTO mailto:principal@greenvalley.example]");
    }

    @Test
    public void documentsDownloadAndCertificatesShowWhoTheyWereIssuedTo() throws Exception {
        Phone phone = open("Document");
        // Index 1 is the second document's download button.
        see(phone.tap("pdfdwnload", 1), "[download: https://portal.example/UI/Document/DocumentFile/transport_circular.pdf");
        // Position 2 of the name spinner shows certificates with their recipient fields.
        see(phone.pick("name_spinner", 2), "Issue to mobile :", "Issue to mail id :");
        serverBreaks("getParentDocumentInfo");
        see(home(phone).tap("\"Document\""), "[toast:  error ]");
    }

    @Test
    public void facultyRowMailsTheTeacherAndItsChatIconOpensTheChat() {
        Phone phone = open("Faculty").row("list_view", 0);
        // The '@' in the address is percent-encoded as %40 in the mailto URI.
        see(phone.tap("email_id"), "[sent to mail: chooser \"Send email...\" for android.intent.action.SENDTO mailto:meena.sharma%40greenvalley.example]");
        on(phone.tap("chat"), ChatActivity.class);
    }

    @Test
    public void chatSendsAMessageAndRefusesAnEmptyOne() {
        Phone phone = open("Chat").tap("send_btn");
        see(phone, "[toast: Please enter a message]");
        // The number of Volley dispatcher threads is taken before the send, so a newly created
        // request queue would show as extra threads.
        long dispatchers = volleyDispatchers();
        phone.type("chat_text", "Will Aarav need a calculator?").tap("send_btn");
        see(phone, "Rajesh Kumar | Will Aarav need a calculator? |");
        // After sending, the input field must be empty again.
        assertEquals("", text(phone, "chat_text"));
        assertEquals("the screen sends through its one request queue", dispatchers, volleyDispatchers());
    }

    private static long volleyDispatchers() {
        // Counts the live threads that are Volley NetworkDispatchers, since each request queue
        // starts its own dispatchers.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void examListOpensTheMarksOfTheTappedExam() {
        Phone phone = open("Exam");
        see(phone, "[0] Unit Test 1 |", "[1] Half Yearly |");
        // Tapping view and then the first row opens that exam's marks.
        phone.tap("view").row("exam_details", 0);
        see(phone, "[0] Unit Test 1 |", "Mathematics | 25 | 9 | 10 | 22 |");
    }

    @Test
    public void feesOpenTheSchoolsFeePage() {
        // The company_id in the page URL is the one login stored (77 in EntryTest).
        see(open("Fees"), "webview: page https://school.portal.example/UI/indexParentLoginFee.php?company_id=77");
    }

    /** Nothing in the app starts the native fee screen; it is reached by an intent with the children's lists. */
    @Test
    public void feeScreenReportsThePaymentsAndPaysThroughTheChosenGateway() {
        Phone phone = dashboard();
        phone.start(new Intent(phone.top(), Fee.class)
                .putStringArrayListExtra("session_id", list("31", "31")).putStringArrayListExtra("student_id", list("601", "602"))
                .putStringArrayListExtra("class_id", list("10", "12")).putStringArrayListExtra("student_first_naam", list("Aarav", "Diya"))
                .putStringArrayListExtra("student_gender", list("1", "2")));
        // The balance is read from the screen so that the payment amount follows whatever the
        // server reports.
        int balance = Integer.parseInt(text(phone, "balnce_amnt"));
        // Paying one less than the balance must be refused with an error on the amount field.
        phone.type("total_fee_amnt", String.valueOf(balance - 1)).tap("pay_report");
        assertEquals("Pay amount can not be lower than Balance fees", ((TextView) phone.find("total_fee_amnt")).getError().toString());
        see(phone.tap("fee_report"), "April |");
        on(phone.back(), Fee.class);
        // Paying exactly the balance, after ticking the agreement box, goes on to the gateway.
        phone.type("total_fee_amnt", String.valueOf(balance)).tap("pay_report").tap("checkBox1").tap("submit_btn");
        on(phone, Payment_WEBVIEW.class);
        // The gateway query joins the amount, the first child's ID (601) and the school ID (992)
        // with "@_@". A balance of 1500, for example, gives q=1500@_@601@_@992@_@.
        see(phone, "webview: page https://fees.example/UI/PaymentGateway/AppPaymentGateway.php?&q=" + balance + "@_@601@_@992@_@");
    }

    /** Each file of a document has a row of its own; a document without files offers none of another's. */
    @Test
    public void documentsListEachFileAndNoneForADocumentWithout() {
        Phone phone = logIn(FaultTest.SECOND_PARENT, "parent456").tap("\"Document\"");
        RecyclerView list = (RecyclerView) phone.find("document_list");
        // Six rows means one for each file across all documents, plus one for the document without
        // files.
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollToPosition(5);
        String screen = see(phone.settle(), "Admission form.pdf", "Photo consent.pdf", "Races and timings");
        // The fileless document's row must not be followed by another document's file as if it
        // were its own.
        assertFalse(screen, screen.contains("Races and timings | Photo consent.pdf"));
    }

    /**
     * Returns a mutable ArrayList because putStringArrayListExtra takes an ArrayList, not any
     * List.
     */
    static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
