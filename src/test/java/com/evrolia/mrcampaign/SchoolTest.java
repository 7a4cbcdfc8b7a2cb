/*
 * Drives the school screens under Robolectric. A sub-center user looks up a school by its
 * eleven-digit UDISE code and tags it. A school user, signed in with that same code, vaccinates
 * students either by class or by Aadhaar number. The tests combine helpers inherited from
 * AppTestSupport (signIn, open, type, press, message, waitFor) with the static helpers here, which
 * read a TextView, list the child ids of a student TableLayout, tick a row's CheckBox and pick a
 * Spinner item. Later steps in a test check the effect of earlier ones, such as a vaccinated
 * student leaving the class list, so the order of steps within a test matters.
 */
package com.evrolia.mrcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 4 to 8: school lookup and tag, school home, class-wise and Aadhaar vaccination.
 */
public class SchoolTest extends AppTestSupport {

    /**
     * Casts without a check, so the id must name a TextView or a subclass such as EditText; any
     * other view fails the test with a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The child ids of the rows of a student table. */
    static String rows(Activity screen, int table) {
        // Joins the childidtv text of each table row in row order with single spaces, so rows
        // reading ST1001 and ST1002 give "ST1001 ST1002" and a table with no rows gives "".
        StringBuilder ids = new StringBuilder();
        TableLayout rows = (TableLayout) screen.findViewById(table);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A space is added only before the second and later ids; every row must hold a
            // childidtv TextView or the cast fails.
            ids.append(ids.length() > 0 ? " " : "").append(((TextView) rows.getChildAt(i).findViewById(R.id.childidtv)).getText());
        }
        return ids.toString();
    }

    /**
     * The row index is zero-based. setChecked(true) fires a change listener only if the box was
     * unticked, and it runs no click handler.
     */
    static void tick(Activity screen, int table, int row) {
        ((CheckBox) ((TableLayout) screen.findViewById(table)).getChildAt(row).findViewById(R.id.checkboxcolumn)).setChecked(true);
    }

    /**
     * Picks the first item whose toString equals the text, then idles the main looper so that
     * whatever the selection posted to the main thread has run before the caller checks the
     * screen.
     */
    static void select(Activity screen, int spinner, String item) {
        Spinner choices = (Spinner) screen.findViewById(spinner);
        for (int i = 0; i < choices.getCount(); i++) {
            if (choices.getItemAtPosition(i).toString().equals(item)) {
                choices.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An item the spinner does not list fails the test here rather than leaving the old
        // selection in place.
        throw new AssertionError(item + " is not offered");
    }

    /**
     * Signs in as a sub-center, which lands on VisitSelection, and opens SchoolSearch from its
     * school button.
     */
    private SchoolSearch schoolSearch() throws Exception {
        return open(signIn("PHC-RAMAPURAM", "ram@123", VisitSelection.class), R.id.schoolbtn, SchoolSearch.class);
    }

    /**
     * Steps through the UDISE checks in turn: an empty field, a ten-digit code (2801010010), a
     * known eleven-digit code that fills the details panel, and a well-formed but unknown code
     * that hides the panel again.
     */
    @Test
    public void lookUpASchoolByItsUdiseCode() throws Exception {
        SchoolSearch search = schoolSearch();
        search.findViewById(R.id.udisesearchbtn).performClick();
        assertEquals("Enter UDISE Code", error(search, R.id.udisecod).toString());
        type(search, R.id.udisecod, "2801010010");
        search.findViewById(R.id.udisesearchbtn).performClick();
        assertEquals("Enter Correct UDISE Code", error(search, R.id.udisecod).toString());

        type(search, R.id.udisecod, "28010100101");
        search.findViewById(R.id.udisesearchbtn).performClick();
        // The details panel appears only once the reply is handled, so the test waits for it
        // before reading the four text fields.
        waitFor(() -> search.findViewById(R.id.schooldetailsll).getVisibility() == View.VISIBLE);
        assertEquals("ZPHS Ramapuram", text(search, R.id.schoolnametv));
        assertEquals("Ramapuram", text(search, R.id.villagetv));
        assertEquals("Ramapuram", text(search, R.id.mandaltv));
        assertEquals("Eastvale", text(search, R.id.districttv));

        type(search, R.id.udisecod, "28019999999");
        search.findViewById(R.id.udisesearchbtn).performClick();
        assertEquals("Sorry No Records Available", message());
        assertEquals(View.GONE, search.findViewById(R.id.schooldetailsll).getVisibility());

        // Back on this screen explicitly starts VisitSelection and also finishes SchoolSearch.
        search.onBackPressed();
        assertEquals(VisitSelection.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertTrue(search.isFinishing());
    }

    /**
     * Tags a school and then tries to tag it again; the second attempt is refused with the name of
     * the sub-center that already holds the school.
     */
    @Test
    public void tagTheSchoolToTheSubCenterAfterConfirming() throws Exception {
        SchoolSearch search = schoolSearch();
        type(search, R.id.udisecod, "28010100101");
        search.findViewById(R.id.udisesearchbtn).performClick();
        waitFor(() -> search.findViewById(R.id.schooldetailsll).getVisibility() == View.VISIBLE);
        // The short code "2801" is searched before the tag is confirmed. The tag still succeeds
        // afterwards, so it goes through with that text in the field.
        type(search, R.id.udisecod, "2801");
        search.findViewById(R.id.udisesearchbtn).performClick();
        search.findViewById(R.id.gotoclassbtn).performClick();
        // press confirms the prompt that the tag button raises; the outcome message is checked
        // only after this.
        press(R.id.button1);
        assertEquals("School Tagged Successfully", message());
        // A successful tag empties the UDISE field and hides the details panel.
        assertEquals("", text(search, R.id.udisecod));
        assertEquals(View.GONE, search.findViewById(R.id.schooldetailsll).getVisibility());
        press(R.id.ok_button);

        // The same school is tagged again without a new search, and the refusal names
        // PHC-RAMAPURAM.
        search.findViewById(R.id.gotoclassbtn).performClick();
        press(R.id.button1);
        assertEquals("School Already Tagged To PHC-RAMAPURAM", message());
    }

    /**
     * A school user lands on SchoolSearchnew, which shows its own code and name. The first back
     * press only shows a toast, and the second starts Login and finishes the home screen.
     */
    @Test
    public void schoolHomeShowsTheSchoolAndBackTwiceSignsOut() throws Exception {
        SchoolSearchnew home = signIn("28010100101", "school@101", SchoolSearchnew.class);
        waitFor(() -> home.findViewById(R.id.schooldetailsll).getVisibility() == View.VISIBLE);
        assertEquals("28010100101", text(home, R.id.udisecodetv));
        assertEquals("ZPHS Ramapuram", text(home, R.id.schoolnametv));
        home.onBackPressed();
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * The class spinner has six entries, the last of which is "10". Class 7 lists ST1004 and class
     * 6 lists ST1001 and ST1002; one of those is then vaccinated, and reopening the screen shows
     * it gone from class 6.
     */
    @Test
    public void vaccinateAClassOfStudents() throws Exception {
        SchoolSearchnew home = signIn("28010100101", "school@101", SchoolSearchnew.class);
        waitFor(() -> home.findViewById(R.id.schooldetailsll).getVisibility() == View.VISIBLE);
        Vaccineupdate classes = open(home, R.id.gotoclassbtn, Vaccineupdate.class);
        Spinner spinner = (Spinner) classes.findViewById(R.id.classselectionsp);
        assertEquals(6, spinner.getCount());
        assertEquals("10", spinner.getItemAtPosition(5));
        select(classes, R.id.classselectionsp, "7");
        assertEquals("ST1004", rows(classes, R.id.studentdetails_tl));
        select(classes, R.id.classselectionsp, "8");
        // Choosing class 8 is checked only for the textll panel becoming visible, not for its
        // rows.
        assertEquals(View.VISIBLE, classes.findViewById(R.id.textll).getVisibility());
        select(classes, R.id.classselectionsp, "6");
        assertEquals("ST1001 ST1002", rows(classes, R.id.studentdetails_tl));

        // Submitting with no box ticked is refused with a prompt. Ticking row 0, ST1001, lets the
        // submit go through once it is confirmed.
        classes.findViewById(R.id.attendance_submitBtn).performClick();
        assertEquals("Please Select the Students", message());
        press(R.id.ok_button);
        tick(classes, R.id.studentdetails_tl, 0);
        classes.findViewById(R.id.attendance_submitBtn).performClick();
        press(R.id.button1);
        assertEquals("Successfully Updated", message());
        press(R.id.ok_button);
        // After success the screen finishes, so a fresh Vaccineupdate is opened from home to read
        // the list again.
        assertTrue(classes.isFinishing());

        Vaccineupdate again = open(home, R.id.gotoclassbtn, Vaccineupdate.class);
        select(again, R.id.classselectionsp, "6");
        // ST1001 is missing now, so a vaccinated student drops out of its class list.
        assertEquals("ST1002", rows(again, R.id.studentdetails_tl));
    }

    /**
     * For school 28010300301 the class spinner is left with no entries at all.
     */
    @Test
    public void schoolWithoutAClassRangeOffersNoClass() throws Exception {
        SchoolSearchnew home = signIn("28010300301", "school@301", SchoolSearchnew.class);
        waitFor(() -> home.findViewById(R.id.schooldetailsll).getVisibility() == View.VISIBLE);
        Vaccineupdate classes = open(home, R.id.gotoclassbtn, Vaccineupdate.class);
        assertEquals(0, ((Spinner) classes.findViewById(R.id.classselectionsp)).getCount());
    }

    /**
     * An unknown Aadhaar number gives the not-found message. A known one shows the student with
     * the vaccinate panel; after vaccinating, the same lookup hides that panel and shows textll
     * instead.
     */
    @Test
    public void vaccinateAStudentFoundByAadhaar() throws Exception {
        SchoolSearchnew home = signIn("28010100101", "school@101", SchoolSearchnew.class);
        // Unlike the class test, this opens the Aadhaar screen without first waiting for the home
        // screen's details panel.
        AadharStudentDetails details = open(home, R.id.aadharclsbtn, AadharStudentDetails.class);
        type(details, R.id.aadharet, "400000000099");
        details.findViewById(R.id.aadharsearchbtn).performClick();
        assertEquals("Sorry No Records Available", message());
        press(R.id.ok_button);

        type(details, R.id.aadharet, "400000000011");
        details.findViewById(R.id.aadharsearchbtn).performClick();
        waitFor(() -> details.findViewById(R.id.aadharresponsell).getVisibility() == View.VISIBLE);
        assertEquals("Anil Kumar", text(details, R.id.studentnametv));
        assertEquals("ST1001", text(details, R.id.childidtv));
        assertEquals("ZPHS Ramapuram", text(details, R.id.schoolnametv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.aadharvaccinll).getVisibility());
        details.findViewById(R.id.aadharvaccinebtn).performClick();
        assertEquals("Successfully Updated", message());
        press(R.id.ok_button);
        assertTrue(details.isFinishing());

        AadharStudentDetails again = open(home, R.id.aadharclsbtn, AadharStudentDetails.class);
        type(again, R.id.aadharet, "400000000011");
        again.findViewById(R.id.aadharsearchbtn).performClick();
        waitFor(() -> again.findViewById(R.id.aadharresponsell).getVisibility() == View.VISIBLE);
        // The second lookup still shows the student's name, but the vaccinate panel is gone.
        assertEquals(View.GONE, again.findViewById(R.id.aadharvaccinll).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.textll).getVisibility());
        assertEquals("Anil Kumar", text(again, R.id.studentnametv));
    }
}
