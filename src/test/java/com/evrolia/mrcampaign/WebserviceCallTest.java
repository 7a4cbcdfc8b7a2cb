/*
 * Calls RequestServer the way the screens do. Each request gets a Login activity as its Context,
 * the caller's name-value pairs plus a deviceVersion, and a listener that records what it was
 * told. Results are read from that record and from static collections on WebserviceCall
 * (Studentdata, Schooldata, Schoollist, classlist and others) that the parsers fill, so each check
 * reads whatever the latest call left there. The tests cover lists of several records and of one,
 * two overlapping requests, failure replies, an older app version, a stopped server and a missing
 * network.
 */
package com.evrolia.mrcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;
import com.evrolia.mrcampaign.server.WebserviceCall;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The reply parsers, through RequestServer as the screens call them, against the stand-in.
 */
public class WebserviceCallTest extends AppTestSupport {

    /** What the listener was told: Success, Fail, AppUpdate or NetworkNotAvail, and the text. */
    private String call(String version, String method, String... params) {
        // A new Login is built for each call. The loop ends only when index 0 is set, which
        // happens for all four listener outcomes.
        String[] reply = start(Robolectric.buildActivity(Login.class).setup().get(), version, method, params);
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Starts a request; its listener puts what it was told in [0], and for which method in [1]. */
    private String[] start(Context screen, String version, String method, String... params) {
        final String[] reply = new String[2];
        RequestServer request = new RequestServer(screen);
        // params alternate name and value. An odd count throws ArrayIndexOutOfBoundsException when
        // the last name looks for its value.
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        // The version travels as an ordinary parameter, so a single call can pose as an older app
        // without touching HomeData.
        request.addParam("deviceVersion", version);
        // The listener is told later, not during this call, which is why callers wait on index 0.
        request.ProccessRequest(new ServerResponseListener() {
            public void Success(String response, String methodName) {
                // The method name is stored before the text, so once index 0 is non-null, index 1
                // is already set for Success and Fail.
                reply[1] = methodName;
                reply[0] = "Success " + response;
            }

            public void Fail(String response, String methodName) {
                reply[1] = methodName;
                reply[0] = "Fail " + response;
            }

            // AppUpdate and NetworkNotAvail carry no method name, so index 1 stays null for them.
            public void AppUpdate() {
                reply[0] = "AppUpdate";
            }

            public void NetworkNotAvail() {
                reply[0] = "NetworkNotAvail";
            }
        }, method);
        return reply;
    }

    @Test
    public void listsOfSeveralRecordsAndOfOne() {
        // School 28010100101 has five students and 28010200201 has one. A single record must still
        // fill Studentdata as a one-element list.
        assertTrue(call("1.0", "getStudentInformation", "udiseCode", "28010100101").startsWith("Success"));
        assertEquals(5, WebserviceCall.Studentdata.size());
        assertEquals("Divya", WebserviceCall.Studentdata.get(3).get("SudentName"));
        call("1.0", "getStudentInformation", "udiseCode", "28010200201");
        assertEquals(1, WebserviceCall.Studentdata.size());
        assertEquals("ST2001", WebserviceCall.Studentdata.get(0).get("ChildId"));
        assertEquals("[3]", WebserviceCall.classlist.toString());

        // getSchoolInformation and getSchoolInfo both fill Schooldata, and its first entry
        // reflects the most recent call.
        call("1.0", "getSchoolInformation", "udiseCode", "28010100101");
        assertEquals("ZPHS Ramapuram", WebserviceCall.Schooldata.get(0).get("SchoolName"));
        call("1.0", "getSchoolInfo", "schoolCode", "28010200201");
        assertEquals("MPPS Kondapalli", WebserviceCall.Schooldata.get(0).get("SchoolName"));

        call("1.0", "getAanganwadiSearch", "awcCode", "AWC0102");
        assertEquals(1, WebserviceCall.Studentdataawc.size());
        assertEquals("Padma", WebserviceCall.Studentdataawc.get(0).get("MotherName"));

        // Each id extends the one before it: district 01, mandal 0101, village 010102.
        call("1.0", "getPeopleHubStudentInformation", "districtId", "01", "mandalId", "0101", "villageId", "010102");
        assertEquals(1, WebserviceCall.StudentdataOss.size());
        assertEquals("520000000001", WebserviceCall.StudentdataOss.get(0).get("AADHAAR"));
    }

    /**
     * Two requests on one screen run at the same time. Each listener must get its own method name,
     * and Schoollist ends up holding school 28010100101 even though the student request ran
     * alongside it.
     */
    @Test
    public void twoRequestsAtOnceEachAnswerTheirOwnMethod() {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        String[] school = start(screen, "1.0", "getSchoolInfo", "schoolCode", "28010100101");
        String[] students = start(screen, "1.0", "getStudentInformation", "udiseCode", "28010200201");
        waitFor(() -> school[0] != null && students[0] != null);
        assertEquals("getSchoolInfo", school[1]);
        assertEquals("getStudentInformation", students[1]);
        assertEquals("ZPHS Ramapuram", WebserviceCall.Schoollist.get("SchoolName"));
    }

    /**
     * Not-found and rejected replies all reach the listener through Fail, carrying the server's
     * text.
     */
    @Test
    public void resultErrorAndFailRepliesFail() {
        // The two lookups word not-found differently; only the school lookup says "Sorry".
        assertEquals("Fail Sorry No Records Available", call("1.0", "getSchoolInformation", "udiseCode", "28019999999"));
        assertEquals("Fail No Records Available", call("1.0", "getStudentInformation", "udiseCode", "28019999999"));
        assertEquals("Fail Invalid Village", call("1.0", "getPeopleHubStudentInformation",
                "districtId", "01", "mandalId", "0201", "villageId", "020101"));
        assertEquals("Fail Invalid OTP", call("1.0", "RegisterAnm", "subCenter", "PHC-KONDAPALLI",
                "mobileNo", "9876500002", "otp", "000000", "password", "x"));
        // A child id that is not known is named in the failure text.
        assertEquals("Fail Invalid Child Id ST9999", call("1.0", "insertChildDetails", "udiseCode", "28010100101",
                "childData", "<VACCINEDATA><LIST><CHILDID>ST9999</CHILDID><TYPE>SCHOOL</TYPE></LIST></VACCINEDATA>"));
    }

    @Test
    public void olderVersionIsAskedToUpdate() {
        // Without the version check, the empty VACCINEDATA document in the next call would fail
        // for other reasons, so getting AppUpdate shows that the version is checked first.
        assertEquals("AppUpdate", call("0.9", "checkUserAuthentication", "userName", "PHC-RAMAPURAM", "password", "ram@123"));
        assertEquals("AppUpdate", call("0.9", "insertOssDetails", "childData", "<VACCINEDATA></VACCINEDATA>"));
    }

    @Test
    public void noServerAndNoNetwork() {
        // With the server stopped, the call still ends, in Fail with a connect message.
        server.stop();
        assertEquals("Fail Failed to connect to the server", call("1.0", "getSchoolInfo", "schoolCode", "28010100101"));
        Context context = Robolectric.buildActivity(Login.class).setup().get();
        // The network is cleared through a separate activity, yet call builds another one and
        // still sees no network, so the change is not tied to that one activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("NetworkNotAvail", call("1.0", "getSchoolInfo", "schoolCode", "28010100101"));
    }
}
