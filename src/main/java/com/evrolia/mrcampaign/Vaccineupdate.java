/*
 * Lets a school pick a class, tick listed students and send their vaccination records to the
 * server. onCreate fills the class spinner from MinClass and MaxClass in
 * WebserviceCall.Schoollist. Each real selection runs loadStudentTable, which adds a row for every
 * student of that class whose Status is "NO" and keeps the rows in
 * studentDetailsTableRowsArrayList. Submit runs ValidateStudentData, which writes the ticked rows
 * into the static attendanceXMLdoc and, after the user confirms, sends it as "insertChildDetails".
 * A success message closes the activity on OK.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

@SuppressLint("NewApi")
public class Vaccineupdate extends AppCompatActivity implements AdapterView.OnItemSelectedListener, ServerResponseListener {

    Spinner classidsp;

    /**
     * Spinner entries: a "--SELECT--" placeholder at position 0, then each class number from
     * MinClass to MaxClass.
     */
    ArrayList<String> Classlist = new ArrayList<String>();
    Button attendance_submitBtn;
    LinearLayout attendace_container, textll;
    DBAdapter db;
    ArrayList<ArrayList<String>> list;

    StudentReportListAdapter adapter;
    ListView Reports_listView;

    EditText edit, wardedit;
    Button btn;
    TableLayout StudentDetails_Tl;

    String Village_Id, Mandal_id, Dist_id;

    public static String name;
    public static String address;
    public static String aadhar;
    public static String rollid;
    public static String issync;

    public static String geolat;
    public static String geolong;
    ArrayList<HashMap<String, String>> attendanceDetailsList = new ArrayList<HashMap<String, String>>();
    /**
     * Rows of the class now shown. loadStudentTable replaces this list and ValidateStudentData
     * reads the checkboxes from it; it stays null until a class is first loaded.
     */
    ArrayList<View> studentDetailsTableRowsArrayList;
    /**
     * Rebuilt on each submit, then read again by the confirmation dialog's yes handler when it
     * sends the request.
     */
    public static StringBuilder attendanceXMLdoc;
    public static int i = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studentclassselection);

        classidsp = (Spinner) findViewById(R.id.classselectionsp);
        StudentDetails_Tl = (TableLayout) findViewById(R.id.studentdetails_tl);
        attendance_submitBtn = (Button) findViewById(R.id.attendance_submitBtn);
        textll = (LinearLayout) findViewById(R.id.textll);
        attendace_container = (LinearLayout) findViewById(R.id.attendace_container);

        classidsp.setOnItemSelectedListener(this);

        // Example: MinClass "6" and MaxClass "10" give --SELECT--, 6, 7, 8, 9, 10, and if MinClass
        // is greater than MaxClass only the placeholder remains. If either value is missing or not
        // a number, parsing throws before Classlist is replaced, so the spinner gets the empty
        // list from the field.
        try {
            int minclass = Integer.parseInt(WebserviceCall.Schoollist.get("MinClass"));
            int maxclass = Integer.parseInt(WebserviceCall.Schoollist.get("MaxClass"));
            Classlist = new ArrayList<String>();
            Classlist.add("--SELECT--");
            for (int i = minclass; i <= maxclass; i++) {
                Classlist.add(Integer.toString(i));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Vaccineupdate.this, android.R.layout.simple_spinner_item, Classlist);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classidsp.setAdapter(spinnerArrayAdapter);


        attendance_submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ValidateStudentData();
            }
        });
    }

    /**
     * Rebuilds the table for one class id, comparing it with each student's StudentClass while
     * ignoring case, and decides whether the table or textll is visible.
     */
    protected void loadStudentTable(String id) {
        // clear table
        StudentDetails_Tl.removeAllViews();
        // A new list on each call, so ticks made for the previous class are dropped and only this
        // class's rows can be submitted.
        studentDetailsTableRowsArrayList = new ArrayList<View>();
        // Serial number of the rows shown, counted apart from the index i. If only entries 0, 3
        // and 4 match, they show as 1, 2 and 3.
        int j = 1;
        if (WebserviceCall.Studentdata.size() > 0) {
            for (int i = 0; i < WebserviceCall.Studentdata.size(); i++) {
                if (WebserviceCall.Studentdata.get(i).get("StudentClass").equalsIgnoreCase(id)) {
                    // Only students whose Status is "NO", ignoring case, are listed. Other
                    // students of the class get no row and cannot be submitted.
                    if (WebserviceCall.Studentdata.get(i).get("Status").equalsIgnoreCase("NO")) {

                        try {

                            // Any matching row switches the view to the table and submit button
                            // and hides the textll panel.
                            textll.setVisibility(View.GONE);
                            attendance_submitBtn.setVisibility(View.VISIBLE);
                            attendace_container.setVisibility(View.VISIBLE);

                            LayoutInflater inflater = LayoutInflater.from(Vaccineupdate.this);
                            final TableRow tablerow = (TableRow) inflater.inflate(R.layout.studentdetailstable_row, null);

                            TextView snotv = (TextView) tablerow.findViewById(R.id.snotv);
                            snotv.setText("" + j);

                            TextView childidtv = (TextView) tablerow.findViewById(R.id.childidtv);
                            childidtv.setText(WebserviceCall.Studentdata.get(i).get("ChildId"));

                            TextView studentnametv = (TextView) tablerow.findViewById(R.id.studentnametv);
                            studentnametv.setText(WebserviceCall.Studentdata.get(i).get("SudentName"));

                            TextView aadhartv = (TextView) tablerow.findViewById(R.id.aadhartv);
                            aadhartv.setText(WebserviceCall.Studentdata.get(i).get("SudentAadhaarNo"));

                            TextView classidtv = (TextView) tablerow.findViewById(R.id.classidtv);
                            classidtv.setText(WebserviceCall.Studentdata.get(i).get("StudentClass"));

                            StudentDetails_Tl.addView(tablerow);
                            // Kept so ValidateStudentData can later read this row's checkbox,
                            // child id and class.
                            studentDetailsTableRowsArrayList.add(tablerow);
                            j++;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            try {
                // No matching student for this class: hide the table and submit button and show
                // textll again, since a previous class may have hidden it.
                if (studentDetailsTableRowsArrayList.size() == 0) {
                    attendance_submitBtn.setVisibility(View.GONE);
                    attendace_container.setVisibility(View.GONE);
                    attendance_submitBtn.setVisibility(View.GONE);
                    textll.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                attendance_submitBtn.setVisibility(View.GONE);
                attendace_container.setVisibility(View.GONE);
                attendance_submitBtn.setVisibility(View.GONE);
                textll.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

        } else {

            // With no student data at all, the same empty state is shown for every class.
            attendance_submitBtn.setVisibility(View.GONE);
            attendace_container.setVisibility(View.GONE);
            attendance_submitBtn.setVisibility(View.GONE);
            textll.setVisibility(View.VISIBLE);

        }
    }

    // Here we validating the Student Data for Selected Records

    private void ValidateStudentData() {

        try {

            // An empty row list sends nothing. A null one, before any class is chosen, throws and
            // is caught below, so submit shows nothing in either case.
            if (studentDetailsTableRowsArrayList.size() > 0) {



                attendanceXMLdoc = new StringBuilder();
                attendanceXMLdoc.append("<VACCINEDATA>");
                attendanceDetailsList = new ArrayList<HashMap<String, String>>();

                for (int i = 0; i < studentDetailsTableRowsArrayList.size(); i++) {

                    StringBuilder studentXML = new StringBuilder();
                    TableRow tablerow = (TableRow) studentDetailsTableRowsArrayList.get(i);
                    // Child id and class are read from the row's text views, so the request
                    // carries what the table shows rather than a new lookup in Studentdata.
                    String studentID = ((TextView) tablerow.findViewById(R.id.childidtv)).getText().toString();
                    String classi = ((TextView) tablerow.findViewById(R.id.classidtv)).getText().toString();
                    CheckBox gaCheckBox = (CheckBox) tablerow.findViewById(R.id.checkboxcolumn);

                    // Only ticked rows are written. Example: one ticked child with id 101 in class
                    // 7 adds one LIST element holding SCHOOLCODE set to Login.UserName, CHILDID
                    // 101, CLASS 7, SUBCENTER 0 and TYPE SCHOOL.
                    if (gaCheckBox.isChecked()) {

                        studentXML.append("<LIST>");
                        studentXML.append("<SCHOOLCODE>" + Login.UserName + "</SCHOOLCODE>");
                        studentXML.append("<CHILDID>" + studentID + "</CHILDID>");
                        studentXML.append("<CLASS>" + classi + "</CLASS>");
                        studentXML.append("<SUBCENTER>0</SUBCENTER>");
                        studentXML.append("<TYPE>SCHOOL</TYPE>");
                        studentXML.append("</LIST>");
                        attendanceXMLdoc.append(studentXML);
                    }
                }

                attendanceXMLdoc.append("</VACCINEDATA>");

                // The document equals the bare wrapper only when no row was ticked. In that case
                // the user is asked to select students and nothing is sent.
                if (attendanceXMLdoc.toString().equals("<VACCINEDATA></VACCINEDATA>")) {

                    AlertDialogs("Information!!", "Please Select the Students");

                } else {


                    // Confirmation step; the request is built only from the yes button.
                    final Dialog dialog = new Dialog(Vaccineupdate.this);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog);

                    Button yesBtn = (Button) dialog.findViewById(R.id.button1);
                    Button noBtn = (Button) dialog.findViewById(R.id.button2);

                    yesBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Connectivity is checked when the user confirms. The subCenter "0"
                            // parameter matches the SUBCENTER value written into every LIST entry.
                            dialog.dismiss();

                            if (isNetworkAvailable(Vaccineupdate.this)) {
                                RequestServer request = new RequestServer(Vaccineupdate.this);
                                request.addParam("udiseCode", Login.UserName);
                                // Sends the static document built above; the next submit replaces
                                // it.
                                request.addParam("childData", attendanceXMLdoc.toString());
                                request.addParam("deviceVersion", HomeData.sAppVersion);
                                request.addParam("subCenter","0");
                                request.ProccessRequest(Vaccineupdate.this, "insertChildDetails");
                            } else {
                                AlertDialogs("Information!!", "Check The Internet Connection");
                            }
                        }
                    });


                    noBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            System.out.println("********no************");
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }
            }
        } catch (Exception w) {
            w.printStackTrace();
        }

    }

    /**
     * Returns false when there is no active network, and otherwise whether the active one is
     * connected. The loop always ends on its first pass.
     */
    public static boolean isNetworkAvailable(Context context) {
        Log.d("network", "checking if network available");
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        do {
            net = conMgr.getActiveNetworkInfo();
            Log.d("network", "net object is............." + net);
            if (net == null) {
                return false;
            }
        } while (net == null);
        return net.isConnected();
    }

    /**
     * Non-cancellable message dialog that only its OK button closes; a new one is made on each
     * call.
     */
    public void AlertDialogs(String title, String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);
        Animation shake = AnimationUtils.loadAnimation(Vaccineupdate.this, R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3) {
        // Only the class spinner is handled here.
        switch (parent.getId()) {
            case R.id.classselectionsp:
                String classid = parent.getSelectedItem().toString().trim();
                // Case is ignored, so the "--SELECT--" placeholder loads nothing and leaves the
                // current table as it is. This includes the first selection the spinner reports
                // when it is laid out.
                if(!classid.equalsIgnoreCase("--Select--")){
                    loadStudentTable(classid);
                }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void Success(String response, String methodname) {
        final Dialog dialog = new Dialog(Vaccineupdate.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText("Successfully Updated");
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void Fail(String response, String method) {
        // Shows the server's response text as the message.
        AlertDialogs("Information!!", response);
    }

    @Override
    public void NetworkNotAvail() {
        Dialogs.AlertDialogs(Vaccineupdate.this, "Network Not Available, Please try Again!!");
    }

    @Override
    public void AppUpdate() {
        final Dialog dialog = new Dialog(Vaccineupdate.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText("New Version Available. Please Click Ok to Continue");
        Button yes = (Button) dialog.findViewById(R.id.ok_button);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.mrcampaign"));
                    startActivity(viewIntent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }
}
