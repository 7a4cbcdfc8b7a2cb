/*
 * Shows the child records held in the shared WebserviceCall.Studentdataawc list whose Status is
 * "NO" as numbered table rows, each with a checkbox. Typing in the mother-name box rebuilds the
 * table with only the rows whose mother name starts with the typed text. Submitting gathers the
 * ticked child ids into an XML string, asks for confirmation, and sends it with the AWC code and
 * user name as the "insertChildDetails" request. On success the sent children are set to Status
 * "YES" in the shared list and the screen closes. loadStudentTable and filter both fill
 * awcchildDetailsTableRowsArrayList, ValidateStudentData reads the checkboxes from it and fills
 * childlist, and Success reads childlist, so the three must run in that order.
 */
package com.evrolia.mrcampaign;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.mrcampaign.adapter.StudentReportListAdapter;
import com.evrolia.mrcampaign.database.DBAdapter;
import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;
import com.evrolia.mrcampaign.server.WebserviceCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class AwcChildVaccine extends AppCompatActivity implements ServerResponseListener {
    ListView Reports_listView;
    StudentReportListAdapter adapter;

    TextView awcnametv1;
    EditText wardedit;
    LinearLayout attendace_container;
    EditText edit;
    TableLayout StudentDetailsawc_Tl;
    public static int i = 0;
    /**
     * Rows now shown in the table, in display order; ValidateStudentData reads the checkboxes from
     * exactly these views, so it must stay in step with StudentDetailsawc_Tl.
     */
    ArrayList<View> awcchildDetailsTableRowsArrayList;

    Button attendance_submitBtn_awc;
    /**
     * Working copy of the records behind the current table; filter clears and refills it on every
     * keystroke.
     */
    List<HashMap<String, String>> newList;
    /**
     * XML built by ValidateStudentData and read later when the confirm button is pressed, so it
     * must hold the last built document until then.
     */
    public static StringBuilder attendanceXMLdoc;
    ArrayList<HashMap<String, String>> attendanceDetailsList = new ArrayList<HashMap<String, String>>();
    /**
     * Child ids in the last submitted XML; Success uses them to mark those records as done.
     */
    ArrayList<String> childlist;
    LinearLayout textll;
    DBAdapter db;
    public static String name, aadhar, rollid, issync, geolat, geolong, address;
    String Dist_id, Mandal_id, Village_Id;
    ArrayList<ArrayList<String>> list;
    Button btn;
    Spinner classidsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.awcchildselection);
        awcnametv1 = (TextView) findViewById(R.id.awcnametv1);
        StudentDetailsawc_Tl = (TableLayout) findViewById(R.id.studentdetailsawc_tl);

        attendance_submitBtn_awc = (Button) findViewById(R.id.attendance_submitBtn_awc);
        textll = (LinearLayout) findViewById(R.id.textll);
        attendace_container = (LinearLayout) findViewById(R.id.attendace_container);
        edit = (EditText) findViewById(R.id.editmother);
        loadStudentTable();
        attendance_submitBtn_awc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ValidateStudentData();
            }
        });

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // With no records there is nothing to filter, so typing leaves the empty-state
                // layout as it is.
                if (WebserviceCall.Studentdataawc.size() > 0) {
                    String text = edit.getText().toString().toLowerCase();
                    filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });
    }

    /**
     * Rebuilds the table from the shared record list, adding a row only for records whose Status
     * is "NO" (case ignored), and sets the header to the "AWCName" value of
     * WebserviceCall.Studentlistawc.
     */
    protected void loadStudentTable() {
        awcnametv1
                .setText(WebserviceCall.Studentlistawc.get("AWCName"));
        // Clearing first stops a second call from adding the same rows again below the old ones.
        StudentDetailsawc_Tl.removeAllViews();
        awcchildDetailsTableRowsArrayList = new ArrayList<View>();
        newList = new ArrayList<HashMap<String, String>>();
        newList.addAll(WebserviceCall.Studentdataawc);
        if (WebserviceCall.Studentdataawc.size() > 0) {
            // Serial numbers count only the rows shown: records with Status NO, YES, NO get
            // numbers 1 and 2, not 1 and 3.
            int j = 1;
            for (int children = 0; children < WebserviceCall.Studentdataawc
                    .size(); children++) {
                if (WebserviceCall.Studentdataawc.get(children).get("Status").equalsIgnoreCase("NO")) {
                    try {

                        // These are set again for every row shown; the layout only stays visible
                        // when at least one row was added.
                        textll.setVisibility(View.GONE);
                        attendance_submitBtn_awc.setVisibility(View.VISIBLE);
                        attendace_container.setVisibility(View.VISIBLE);
                        TableRow ChildRow = (TableRow) LayoutInflater.from(
                                this).inflate(
                                R.layout.studentdetailstable_row_awc, null);
                        ((TextView) ChildRow.findViewById(R.id.snotv))
                                .setText(j + "");
                        ((TextView) ChildRow.findViewById(R.id.childidtv))
                                .setText(WebserviceCall.Studentdataawc.get(children)
                                        .get("ChildId"));
                        ((TextView) ChildRow.findViewById(R.id.childnametv))
                                .setText(WebserviceCall.Studentdataawc.get(children)
                                        .get("ChildName"));
                        ((TextView) ChildRow.findViewById(R.id.Gendertv))
                                .setText(WebserviceCall.Studentdataawc.get(children)
                                        .get("Gender"));
                        ((TextView) ChildRow.findViewById(R.id.mothernametv))
                                .setText(WebserviceCall.Studentdataawc.get(children)
                                        .get("MotherName"));

                        StudentDetailsawc_Tl.addView(ChildRow);
                        // Each added row is also kept in the list so its checkbox can be read at
                        // submit time.
                        awcchildDetailsTableRowsArrayList.add(ChildRow);
                        j++;

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // If every record is already "YES", no row was added, so the submit button and
                // table are hidden and the text layout is shown.
                if (awcchildDetailsTableRowsArrayList.size() == 0) {
                    attendance_submitBtn_awc.setVisibility(View.GONE);
                    attendace_container.setVisibility(View.GONE);
                    textll.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                attendance_submitBtn_awc.setVisibility(View.GONE);
                attendace_container.setVisibility(View.GONE);
                textll.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else {
            // An empty shared list gives the same hidden-table state as a list with no "NO"
            // records.
            attendance_submitBtn_awc.setVisibility(View.GONE);
            attendace_container.setVisibility(View.GONE);
            textll.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Builds the vaccine XML from the ticked rows and, if any were ticked, opens a yes/no dialog
     * whose yes button sends it to the server.
     */
    private void ValidateStudentData() {
        try {

            // With no rows shown the method returns without building XML or showing any dialog.
            if (awcchildDetailsTableRowsArrayList.size() > 0) {

                // The document, the details list and childlist are all rebuilt on each tap, so
                // ticks from an earlier tap are not carried over.
                attendanceXMLdoc = new StringBuilder();
                attendanceXMLdoc.append("<VACCINEDATA>");
                attendanceDetailsList = new ArrayList<HashMap<String, String>>();
                childlist = new ArrayList<>();
                for (int tr = 0; tr < awcchildDetailsTableRowsArrayList
                        .size(); tr++) {

                    StringBuilder studentXML = new StringBuilder();
                    TableRow rowInflated = (TableRow) awcchildDetailsTableRowsArrayList
                            .get(tr);

                    // The id is taken from the row's text view, which holds the record's "ChildId"
                    // value.
                    final String studentID = ((TextView) rowInflated
                            .findViewById(R.id.childidtv)).getText().toString();

                    final CheckBox gaCheckBox = (CheckBox) rowInflated
                            .findViewById(R.id.checkboxcolumn);

                    if (gaCheckBox.isChecked()) {
                        // One ticked child with id 7 adds
                        // <LIST><SCHOOLCODE>code</SCHOOLCODE><CHILDID>7</CHILDID><CLASS>NA</CLASS><SUBCENTER>user</SUBCENTER><TYPE>AWC</TYPE></LIST>,
                        // where code and user are AnganwadiSearch.AWCCODESTR and Login.UserName.
                        studentXML.append("<LIST>");
                        studentXML
                                .append("<SCHOOLCODE>"
                                        + AnganwadiSearch.AWCCODESTR
                                        + "</SCHOOLCODE>");
                        studentXML
                                .append("<CHILDID>"
                                        + studentID
                                        + "</CHILDID>");

                        studentXML
                                .append("<CLASS>NA</CLASS>");
                        studentXML.append("<SUBCENTER>" + Login.UserName + "</SUBCENTER>");
                        studentXML.append("<TYPE>AWC</TYPE>");
                        studentXML.append("</LIST>");

                        // The id is saved in the same order as its LIST element in the XML.
                        childlist.add(studentID);

                        attendanceXMLdoc
                                .append(studentXML);

                    }
                }
                attendanceXMLdoc.append("</VACCINEDATA>");

                // Only the wrapping tags mean no checkbox was ticked, so the user is asked to
                // select rows and nothing is sent.
                if (attendanceXMLdoc.toString().equals("<VACCINEDATA></VACCINEDATA>")) {
                    AlertDialogs("Information!!", "Please Select the Students");
                } else {

                    // setting custom layout to dialog
                    final Dialog dialog = new Dialog(AwcChildVaccine.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The custom dialog uses the exit animation style and a transparent background
                    // so only its layout is drawn.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog);

                    Button yes = (Button) dialog.findViewById(R.id.button1);
                    Button no = (Button) dialog.findViewById(R.id.button2);

                    yes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // The network is checked when yes is pressed, not when the dialog
                            // opens, so a connection lost in between is still caught.
                            if (isNetworkAvailable(AwcChildVaccine.this)) {
                                RequestServer request = new RequestServer(AwcChildVaccine.this);
                                request.addParam("udiseCode", AnganwadiSearch.AWCCODESTR);
                                // The whole XML string goes as one parameter, beside the AWC code,
                                // app version and user name.
                                request.addParam("childData", attendanceXMLdoc.toString());
                                request.addParam("deviceVersion", HomeData.sAppVersion);
                                request.addParam("subCenter", Login.UserName);
                                // The activity is passed as the listener, and the result comes
                                // back through the ServerResponseListener methods below.
                                request.ProccessRequest(AwcChildVaccine.this, "insertChildDetails");
                            } else {
                                AlertDialogs("Information!!", "Check The Internet Connection");
                            }

                        }
                    });
                    // Pressing no only closes the dialog; the XML and childlist stay built until
                    // the next submit.
                    no.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            System.out.println("********no************");
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        Log.d("network", "checking if network available");
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net;
        do {
            net = connectivityManager.getActiveNetworkInfo();
            Log.d("network", "net object is............." + net);
            // A null active network returns at once, so the loop body runs once.
            if (net == null) {
                return false;
            }
        } while (net == null);
        return net.isConnected();
    }

    /**
     * Shows msg in a dialog that back and outside taps cannot close; only its OK button dismisses
     * it.
     */
    public void AlertDialogs(String title, String msg) {
        final Dialog dialog = new Dialog(AwcChildVaccine.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);

        // The zoom_out animation runs on the OK button as the dialog appears.
        Animation shake = AnimationUtils.loadAnimation(AwcChildVaccine.this, R.anim.zoom_out);

        TextView msgtv = (TextView) dialog.findViewById(R.id.message_textView);
        msgtv.setText(msg);

        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
            }
        });


        // The dialog was just made, so the isShowing check does not stop it from being shown.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Rebuilds the table for the typed text: empty text shows every "NO" record like
     * loadStudentTable, and other text keeps only records whose lowercased mother name starts with
     * it.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        // The working list, the table and the row list are all cleared together so the row list
        // always matches what is shown.
        newList.clear();
        StudentDetailsawc_Tl.removeAllViews();
        awcchildDetailsTableRowsArrayList.clear();
        // Clearing the search box brings back the full list of records still marked "NO".
        if (charText.length() == 0) {
            newList.addAll(WebserviceCall.Studentdataawc);
            int j = 1;
            for (int children = 0; children < newList.size(); children++) {
                if (newList.get(children).get("Status").equalsIgnoreCase("NO")) {
                    try {

                        textll.setVisibility(View.GONE);
                        attendance_submitBtn_awc.setVisibility(View.VISIBLE);
                        attendace_container.setVisibility(View.VISIBLE);

                        TableRow ChildRow = (TableRow) LayoutInflater.from(
                                this).inflate(
                                R.layout.studentdetailstable_row_awc, null);
                        ((TextView) ChildRow.findViewById(R.id.snotv))
                                .setText(j + "");
                        ((TextView) ChildRow.findViewById(R.id.childidtv))
                                .setText(newList.get(children).get("ChildId"));
                        ((TextView) ChildRow.findViewById(R.id.childnametv))
                                .setText(newList.get(children).get("ChildName"));
                        ((TextView) ChildRow.findViewById(R.id.Gendertv))
                                .setText(newList.get(children).get("Gender"));
                        ((TextView) ChildRow.findViewById(R.id.mothernametv))
                                .setText(newList.get(children).get("MotherName"));

                        StudentDetailsawc_Tl.addView(ChildRow);
                        awcchildDetailsTableRowsArrayList.add(ChildRow);
                        j++;

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // removing all rows from table
            StudentDetailsawc_Tl.removeAllViews();
            for (int children = 0; children < WebserviceCall.Studentdataawc.size(); children++) {
                // The match is a prefix match with case ignored: typing "Ra" keeps mother names
                // starting with "ra" or "Ra", but not names that contain "ra" only later.
                if (WebserviceCall.Studentdataawc.get(children).get("MotherName").toLowerCase()
                        .startsWith(charText)) {
                    newList.add(WebserviceCall.Studentdataawc
                            .get(children));
                }
            }

            // Numbering restarts at 1 for the filtered rows, so serial numbers show position in
            // the current view, not in the full list.
            int j = 1;
            for (int children = 0; children < newList.size(); children++) {
                if (newList.get(children).get("Status").equalsIgnoreCase("NO")) {
                    try {

                        textll.setVisibility(View.GONE);
                        attendance_submitBtn_awc.setVisibility(View.VISIBLE);
                        attendace_container.setVisibility(View.VISIBLE);

                        TableRow ChildRow = (TableRow) LayoutInflater.from(
                                this).inflate(
                                R.layout.studentdetailstable_row_awc, null);
                        ((TextView) ChildRow.findViewById(R.id.snotv))
                                .setText(j + "");
                        ((TextView) ChildRow.findViewById(R.id.childidtv))
                                .setText(newList.get(children).get("ChildId"));
                        ((TextView) ChildRow.findViewById(R.id.childnametv))
                                .setText(newList.get(children).get("ChildName"));
                        ((TextView) ChildRow.findViewById(R.id.Gendertv))
                                .setText(newList.get(children).get("Gender"));
                        ((TextView) ChildRow.findViewById(R.id.mothernametv))
                                .setText(newList.get(children).get("MotherName"));
                        StudentDetailsawc_Tl.addView(ChildRow);
                        awcchildDetailsTableRowsArrayList.add(ChildRow);
                        j++;

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // When no "NO" record matches, the table and submit button are hidden and the text
                // layout is shown.
                if (awcchildDetailsTableRowsArrayList.size() == 0) {
                    attendance_submitBtn_awc.setVisibility(View.GONE);
                    attendace_container.setVisibility(View.GONE);
                    textll.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                attendance_submitBtn_awc.setVisibility(View.GONE);
                attendace_container.setVisibility(View.GONE);
                textll.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void Success(String response, String methodname) {
        final Dialog dialog = new Dialog(AwcChildVaccine.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);

        TextView msgtv = (TextView) dialog.findViewById(R.id.message_textView);
        msgtv.setText("Successfully Updated");

        Button yes = (Button) dialog.findViewById(R.id.ok_button);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each submitted id is compared, case ignored, against every shared record, so all
                // records with that id get Status "YES" and are left out the next time the table
                // is built.
                for (int i = 0; i < childlist.size(); i++) {
                    for (int i1 = 0; i1 < WebserviceCall.Studentdataawc.size(); i1++) {
                        if (WebserviceCall.Studentdataawc.get(i1).get("ChildId").equalsIgnoreCase(childlist.get(i))) {
                            try {

                                WebserviceCall.Studentdataawc.get(i1).put("Status", "YES");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                dialog.dismiss();
                // The activity closes only after OK is pressed, once the shared list has been
                // updated.
                finish();
            }
        });
        if (!dialog.isShowing())

            dialog.show();
    }

    @Override
    public void Fail(String response, String method) {
        AlertDialogs("Information!!", response);

    }

    @Override
    public void NetworkNotAvail() {
        // The network failure message is shown by the shared Dialogs helper, not by this class's
        // AlertDialogs.
        Dialogs.AlertDialogs(AwcChildVaccine.this, "Network Not Available, Please try Again!!");
    }

    @Override
    public void AppUpdate() {
        final Dialog dialog = new Dialog(AwcChildVaccine.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);

        TextView msgtv = (TextView) dialog.findViewById(R.id.message_textView);
        msgtv.setText("New Version Available. Please Click Ok to Continue");

        Button yes = (Button) dialog.findViewById(R.id.ok_button);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // An ACTION_VIEW intent lets the system pick which app opens the listing.
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.mrcampaign"));
                    startActivity(viewIntent);
                    AwcChildVaccine.this.finish();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }
}
