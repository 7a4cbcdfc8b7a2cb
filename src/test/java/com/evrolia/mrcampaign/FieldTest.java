/*
 * Robolectric tests that sign in as a sub-center and drive the field screens through their views,
 * checking field errors, message dialogs and the rows each list shows. Each test runs against a
 * web service that AppTestSupport starts with fresh data, so a change such as a vaccinated child
 * is seen only later in the same test. Table rows are read and set with the rows, select and tick
 * helpers of SchoolTest, and dialogs are answered with press.
 */
package com.evrolia.mrcampaign;

import static com.evrolia.mrcampaign.SchoolTest.rows;
import static com.evrolia.mrcampaign.SchoolTest.select;
import static com.evrolia.mrcampaign.SchoolTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 9 to 13: anganwadi centres, out-of-school children, a child on no list, the placeholder.
 */
public class FieldTest extends AppTestSupport {

    /**
     * Joins every item, placeholder included, with ", " so a whole spinner can be compared with
     * one string such as "--Select--, Kondapalli, Ramapuram".
     */
    private static String items(Spinner spinner) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.append(i > 0 ? ", " : "").append(spinner.getItemAtPosition(i));
        }
        return items.toString();
    }

    /**
     * Returns only once AnganwadiSearch has started AwcChildVaccine, which it does in Success, so
     * a failed search makes next time out and fail.
     */
    private AwcChildVaccine searchCentre(VisitSelection menu, String code) {
        AnganwadiSearch search = open(menu, R.id.anganwadibtn, AnganwadiSearch.class);
        type(search, R.id.awccodeet, code);
        return open(search, R.id.awcsearchbtn, AwcChildVaccine.class);
    }

    @Test
    public void searchAnAnganwadiCentre() throws Exception {
        AnganwadiSearch search = open(signIn("PHC-RAMAPURAM", "ram@123", VisitSelection.class),
                R.id.anganwadibtn, AnganwadiSearch.class);
        // An empty code is rejected on the device, so no request is sent and the field error is
        // set at once, with no waiting.
        search.findViewById(R.id.awcsearchbtn).performClick();
        assertEquals("Enter Anganwadi Code", error(search, R.id.awccodeet).toString());
        type(search, R.id.awccodeet, "AWC9999");
        search.findViewById(R.id.awcsearchbtn).performClick();
        // An unknown code fails on the server, and AnganwadiSearch shows the reply text in its
        // message dialog.
        assertEquals("No Records Available", message());
    }

    @Test
    public void filterAndVaccinateAnganwadiChildren() throws Exception {
        VisitSelection menu = signIn("PHC-RAMAPURAM", "ram@123", VisitSelection.class);
        AwcChildVaccine children = searchCentre(menu, "AWC0101");
        assertEquals("Ramapuram Centre 1", ((TextView) children.findViewById(R.id.awcnametv1)).getText().toString());
        assertEquals("AW101 AW102 AW103", rows(children, R.id.studentdetailsawc_tl));
        // Typing into the mother filter narrows the rows at once: "La" keeps AW101 and AW102, and
        // clearing it brings back all three.
        type(children, R.id.editmother, "La");
        assertEquals("AW101 AW102", rows(children, R.id.studentdetailsawc_tl));
        type(children, R.id.editmother, "");
        assertEquals("AW101 AW102 AW103", rows(children, R.id.studentdetailsawc_tl));

        // Row 1 is AW102; after the confirmation's button1 and the result's OK the screen
        // finishes, and a new search of the same centre no longer lists that child.
        tick(children, R.id.studentdetailsawc_tl, 1);
        children.findViewById(R.id.attendance_submitBtn_awc).performClick();
        press(R.id.button1);
        assertEquals("Successfully Updated", message());
        press(R.id.ok_button);
        assertTrue(children.isFinishing());
        assertEquals("AW101 AW103", rows(searchCentre(menu, "AWC0101"), R.id.studentdetailsawc_tl));
    }

    @Test
    public void vaccinateOutOfSchoolChildrenOfAVillage() throws Exception {
        VisitSelection menu = signIn("PHC-RAMAPURAM", "ram@123", VisitSelection.class);
        Ossupdate oss = open(menu, R.id.ossbtn, Ossupdate.class);
        assertEquals("01", ((TextView) oss.findViewById(R.id.disttv)).getText().toString());
        // The mandal spinner is filled from the local database: the placeholder first, then the
        // names in the alphabetical order that SP's query asks for.
        assertEquals("--Select--, Kondapalli, Ramapuram", items((Spinner) oss.findViewById(R.id.mandalsp)));
        select(oss, R.id.mandalsp, "Ramapuram");
        assertEquals("--Select--, Gollapudi, Ramapuram", items((Spinner) oss.findViewById(R.id.villagesp)));
        select(oss, R.id.villagesp, "Ramapuram");
        // Picking a village sends a request, and the list container appears only once the reply
        // arrives, so the test waits for it.
        waitFor(() -> oss.findViewById(R.id.attendace_container).getVisibility() == View.VISIBLE);
        assertEquals("PH1001 PH1002 PH1003", rows(oss, R.id.studentdetails_tl));

        // The two filters narrow independently: "51" in edit leaves PH1003, and "1" in wardedit
        // leaves PH1001 and PH1002; each is cleared before the next so that only one applies.
        type(oss, R.id.edit, "51");
        assertEquals("PH1003", rows(oss, R.id.studentdetails_tl));
        type(oss, R.id.edit, "");
        type(oss, R.id.wardedit, "1");
        assertEquals("PH1001 PH1002", rows(oss, R.id.studentdetails_tl));
        type(oss, R.id.wardedit, "");

        tick(oss, R.id.studentdetails_tl, 0);
        oss.findViewById(R.id.attendance_submitBtn).performClick();
        press(R.id.button1);
        assertEquals("Successfully Updated", message());
        press(R.id.ok_button);
        // The vaccinated PH1001 leaves the list on the same screen, without a new search.
        assertEquals("PH1002 PH1003", rows(oss, R.id.studentdetails_tl));

        // A fresh Ossupdate with both filters set at once: PH1003 matches "51" but not ward "1",
        // and the other two no longer appear, so no row is left.
        Ossupdate again = open(menu, R.id.ossbtn, Ossupdate.class);
        type(again, R.id.edit, "51");
        type(again, R.id.wardedit, "1");
        assertEquals("", rows(again, R.id.studentdetails_tl));
    }

    @Test
    public void registerAChildOnNoList() throws Exception {
        OtherStudents form = open(signIn("PHC-RAMAPURAM", "ram@123", VisitSelection.class), R.id.otherbtn, OtherStudents.class);
        form.findViewById(R.id.user_submit_btn).performClick();
        assertEquals("Enter Child Name", error(form, R.id.childnameet).toString());
        type(form, R.id.childnameet, "Pavan");
        form.findViewById(R.id.male).performClick();
        form.findViewById(R.id.user_submit_btn).performClick();
        assertEquals("Enter Child Age", error(form, R.id.ageet).toString());
        // 26 is a number but outside the accepted range, so it gets a different error from an
        // empty age; 4 passes.
        type(form, R.id.ageet, "26");
        form.findViewById(R.id.user_submit_btn).performClick();
        assertEquals("Enter Correct Child Age", error(form, R.id.ageet).toString());
        type(form, R.id.ageet, "4");
        form.findViewById(R.id.user_submit_btn).performClick();
        // A missing parent choice shows a dialog rather than a field error, and the dialog must be
        // closed with OK before the next click.
        assertEquals(" Please Select Father/ Mother Name", message());
        press(R.id.ok_button);

        select(form, R.id.fathermother, "Father");
        // Choosing Father hides the mother row and fills it with "NA"; the mother name is still
        // checked, so clearing it gives "Enter Mother Name".
        assertEquals(View.GONE, form.findViewById(R.id.motherll).getVisibility());
        assertEquals("NA", ((TextView) form.findViewById(R.id.mothername)).getText().toString());
        form.findViewById(R.id.user_submit_btn).performClick();
        assertEquals("Enter Father Name", error(form, R.id.fathername).toString());
        type(form, R.id.fathername, "Raju");
        type(form, R.id.mothername, "");
        form.findViewById(R.id.user_submit_btn).performClick();
        assertEquals("Enter Mother Name", error(form, R.id.mothername).toString());
        type(form, R.id.mothername, "NA");
        type(form, R.id.childaadhar, "600000000001");
        form.findViewById(R.id.user_submit_btn).performClick();
        // The reply text carries the new child's id, and NC1 is the first id handed out from the
        // fresh data.
        assertEquals("Child Registered Successfully, Child Id NC1", message());
        press(R.id.ok_button);
        assertTrue(form.isFinishing());

        // A menu built directly, without signing in, still has the earlier Login.UserName because
        // that field is static; the same Aadhaar number is then refused by the server.
        form = open(Robolectric.buildActivity(VisitSelection.class).setup().get(), R.id.otherbtn, OtherStudents.class);
        type(form, R.id.childnameet, "Pavan");
        form.findViewById(R.id.male).performClick();
        type(form, R.id.ageet, "4");
        select(form, R.id.fathermother, "Mother");
        type(form, R.id.mothername, "Rani");
        type(form, R.id.childaadhar, "600000000001");
        form.findViewById(R.id.user_submit_btn).performClick();
        assertEquals("Child Aadhaar Already Registered", message());
    }

    @Test
    public void underConstructionScreenShowsItsLayout() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, Underconstruction.class);
        // The screen must be declared in the manifest, or resolveActivity returns null.
        assertTrue(context.getPackageManager().resolveActivity(intent, 0) != null);
        Underconstruction screen = Robolectric.buildActivity(Underconstruction.class, intent).setup().get();
        View content = screen.findViewById(android.R.id.content);
        // The text is read from the first child of the content view, so the layout must put that
        // TextView first.
        assertEquals("Under Construction", ((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString());
    }
}
