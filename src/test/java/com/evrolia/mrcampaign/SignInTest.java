/*
 * Covers the Login screen and the screens it leads to. A sub-center name and a school's UDISE code
 * each lead to their own home screen. Empty fields are flagged on the form with no dialog, while
 * replies such as a wrong password, an unknown school, an old app version or a missing network
 * show their own messages. A staff member registers with an OTP read back through server.sentOtp
 * and then signs in with the new password, and the visit menu is checked to open each of its four
 * screens.
 */
package com.evrolia.mrcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evrolia.mrcampaign.server.WebserviceCall;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 1 to 3: sign in, register a staff member, the visit menu.
 */
public class SignInTest extends AppTestSupport {

    /**
     * Sign-in also fills static fields that other code reads: Login.UserName,
     * WebserviceCall.Distid and WebserviceCall.Distname.
     */
    @Test
    public void subCenterSignsInToTheVisitMenu() throws Exception {
        signIn("PHC-RAMAPURAM", "ram@123", VisitSelection.class);
        assertEquals("PHC-RAMAPURAM", Login.UserName);
        assertEquals("01", WebserviceCall.Distid);
        assertEquals("Eastvale", WebserviceCall.Distname);
    }

    @Test
    public void schoolSignsInWithItsCodeToTheSchoolHome() throws Exception {
        signIn("28010100101", "school@101", SchoolSearchnew.class);
        assertEquals("28010100101", Login.UserName);
    }

    /**
     * Empty fields are flagged one at a time, the user name first, and no dialog is shown in
     * either case.
     */
    @Test
    public void emptyFieldsShowFieldErrors() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Enter User Name", error(login, R.id.usernameet).toString());
        type(login, R.id.usernameet, "PHC-RAMAPURAM");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Enter Password", error(login, R.id.passwordet).toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The same Login is reused. After the first message is dismissed, an unknown eleven-digit user
     * name gets a school-code message instead, and no screen is started.
     */
    @Test
    public void wrongPasswordAndUnknownSchoolShowTheServersMessage() throws Exception {
        Activity login = launch();
        type(login, R.id.usernameet, "PHC-RAMAPURAM");
        type(login, R.id.passwordet, "wrong");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Invalid Sub Center / Password", message());
        press(R.id.ok_button);
        type(login, R.id.usernameet, "28019999999");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("In Valid SchoolCode", message());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void oldVersionGetsTheUpdatePrompt() throws Exception {
        Activity login = launch();
        // Setting sAppVersion to "0.9" after launch is enough to get the update prompt on sign-in.
        // Its OK button starts an ACTION_VIEW intent and finishes Login.
        HomeData.sAppVersion = "0.9";
        type(login, R.id.usernameet, "PHC-RAMAPURAM");
        type(login, R.id.passwordet, "ram@123");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("New Version Available. Please Click Ok to Continue", message());
        press(R.id.ok_button);
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        assertTrue(login.isFinishing());
    }

    @Test
    public void noNetworkShowsItsMessage() throws Exception {
        Activity login = launch();
        // Clearing the active network through the ConnectivityManager shadow is what brings up the
        // no-network message on sign-in.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login, R.id.usernameet, "PHC-RAMAPURAM");
        type(login, R.id.passwordet, "ram@123");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Network not Available, Please check and try again!!", message());
    }

    /**
     * A five-digit mobile number fails the field check. A wrong OTP is then refused before the
     * real one registers the staff member, whose new password is used to sign in at the end.
     */
    @Test
    public void registeredStaffMemberCanSignIn() throws Exception {
        AnmRegistration register = open(launch(), R.id.registerbtn, AnmRegistration.class);
        type(register, R.id.subcenteret, "PHC-KONDAPALLI");
        type(register, R.id.mobileet, "98765");
        register.findViewById(R.id.getotpbtn).performClick();
        assertEquals("Enter Correct Mobile Number", error(register, R.id.mobileet).toString());
        type(register, R.id.mobileet, "9876500002");
        register.findViewById(R.id.getotpbtn).performClick();
        assertEquals("OTP Sent To Your Mobile Number", message());
        press(R.id.ok_button);
        // The leading "x" makes this OTP wrong while the one sent stays readable through sentOtp,
        // so the correct one can still be typed next.
        type(register, R.id.otpet, "x" + server.sentOtp("PHC-KONDAPALLI"));
        type(register, R.id.passwordet, "kon@123");
        register.findViewById(R.id.registerbtn).performClick();
        assertEquals("Invalid OTP", message());
        press(R.id.ok_button);
        type(register, R.id.otpet, server.sentOtp("PHC-KONDAPALLI"));
        register.findViewById(R.id.registerbtn).performClick();
        assertEquals("Registered Successfully", message());
        press(R.id.ok_button);
        assertTrue(register.isFinishing());

        signIn("PHC-KONDAPALLI", "kon@123", VisitSelection.class);
    }

    /**
     * Each open starts from the same menu Activity, so the four buttons are checked in turn
     * without going back.
     */
    @Test
    public void visitMenuOpensEachVisit() throws Exception {
        VisitSelection menu = signIn("PHC-RAMAPURAM", "ram@123", VisitSelection.class);
        open(menu, R.id.schoolbtn, SchoolSearch.class);
        open(menu, R.id.anganwadibtn, AnganwadiSearch.class);
        open(menu, R.id.ossbtn, Ossupdate.class);
        open(menu, R.id.otherbtn, OtherStudents.class);
    }
}
