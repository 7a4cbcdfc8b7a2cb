/*
 * Looks up a school by an 11-character code and, after a confirmation, tags that school to the
 * logged-in sub-center. A search tap stores the code in the static UDISECODESTR and sends
 * getSchoolInformation; on success loaddashboard fills and shows the details panel from
 * WebserviceCall's static Schoollist. The tag button then sends subCenterSchoolTag using the code
 * shown in that panel. Both requests report back through the ServerResponseListener methods, and
 * Success tells the two apart by method name. Back opens VisitSelection and finishes this screen.
 */
package com.evrolia.mrcampaign;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evrolia.mrcampaign.database.DBAdapter;
import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;
import com.evrolia.mrcampaign.server.WebserviceCall;

@SuppressLint("NewApi")
public class SchoolSearch extends AppCompatActivity implements ServerResponseListener {
    public static String TYPE = "SCHOOL";
    int count = 0;
    /**
     * Static and set on every search tap. The tag request sends the code shown with the school
     * details instead, since this may hold a code that was never looked up.
     */
    public static String UDISECODESTR;
    public static String Password;
    EditText udisecod, passwordET;
    Button udisesearchbtn, gotoclassbtn,aadharclsbtn;
    LinearLayout schooldetailsll;
    View paramView;
    TextView udisecodetv, schoolnametv, villagetv, mandaltv, districttv;
    DBAdapter db;
    ProgressDialog progressDialog;
    Handler mHandler;
    ViewFlipper vf;

    /**
     * Both button handlers call this check rather than RequestServer's. A null active network is
     * reported as false; otherwise the result is whether that network is connected.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        Log.d("network", "checking if network available");
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        Log.d("network", "net object is............." + netInfo);
        if (netInfo == null) {
            return false;
        }
        return netInfo.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcodesearch);

        udisecod = (EditText) findViewById(R.id.udisecod);
        udisesearchbtn = (Button) findViewById(R.id.udisesearchbtn);
        gotoclassbtn = (Button) findViewById(R.id.gotoclassbtn);
        schooldetailsll = (LinearLayout) findViewById(R.id.schooldetailsll);
        // The tag handler reads udisecodetv, which is assigned only in loaddashboard, so tagging
        // relies on a successful search having run earlier in this activity.
        udisesearchbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UDISECODESTR = udisecod.getText().toString();
                if (UDISECODESTR.equalsIgnoreCase("")) {
                    udisecod.setError("Enter UDISE Code");
                    udisecod.requestFocus();
                } else if (udisecod.getText().length() >= 11 && udisecod.getText().length() <= 11) {
                    if (isNetworkAvailable(SchoolSearch.this)) {
                        RequestServer request = new RequestServer(SchoolSearch.this);
                        request.addParam("udiseCode", UDISECODESTR);
                        request.addParam("deviceVersion", HomeData.sAppVersion);
                        // The same Login.UserName is sent again with the tag request, linking both
                        // calls to one sub-center.
                        request.addParam("subCenter", Login.UserName);
                        request.ProccessRequest(SchoolSearch.this, "getSchoolInformation");
                    } else {
                        AlertDialogs("Information!!", "Check The Internet Connection");
                    }
                } else {
                    udisecod.setError("Enter Correct UDISE Code");
                    udisecod.requestFocus();
                }
            }
        });

        // The tag button asks for confirmation first. Only "yes" sends the request, which uses the
        // code of the school shown rather than the current text box.
        gotoclassbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // This confirmation dialog uses the dialog2 layout and keeps Dialog's default
                // cancelable setting, so Back dismisses it without sending anything.
                final Dialog dialog = new Dialog(SchoolSearch.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog2);
                Button yes = (Button) dialog.findViewById(R.id.button1);
                Button no = (Button) dialog.findViewById(R.id.button2);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The dialog is dismissed before the network check, so it closes whether
                        // the request is sent or the connection alert is shown.
                        dialog.dismiss();
                        if (isNetworkAvailable(SchoolSearch.this)) {
                            RequestServer request = new RequestServer(SchoolSearch.this);
                            request.addParam("subCenter", Login.UserName);
                            request.addParam("schoolCode", udisecodetv.getText().toString());
                            request.addParam("deviceVersion", HomeData.sAppVersion);
                            request.ProccessRequest(SchoolSearch.this, "subCenterSchoolTag");
                        } else {
                            AlertDialogs("Information!!", "Check The Internet Connection");
                        }

                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("********no************");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Only msg is shown, and the OK button plays the zoom_out animation. The dialog is not
     * cancelable, so OK is its only exit.
     */
    public void AlertDialogs(String title, String msg) {
        final Dialog dialog = new Dialog(SchoolSearch.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);

        Animation shake = AnimationUtils.loadAnimation(SchoolSearch.this, R.anim.zoom_out);

        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void Fail(String response, String methodName) {
        // The details panel is hidden after any failed request, whether it was a search or a tag,
        // and then the server's text is shown.
        schooldetailsll.setVisibility(View.GONE);
        AlertDialogs("Information!!", response);
    }

    @Override
    public void NetworkNotAvail() {
        AlertDialogs("Information!!", "Network not Available, Please check and try again!!");
    }

    @Override
    public void AppUpdate() {

        // This dialog is not cancelable. OK opens the app's store page and finishes this screen;
        // if that fails, a toast appears and the screen stays.
        final Dialog dialog = new Dialog(SchoolSearch.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);

        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText("New Version Available. Please Click Ok to Continue");
        Button yes = (Button) dialog.findViewById(R.id.ok_button);

        yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.mrcampaign"));
                    startActivity(viewIntent);
                    SchoolSearch.this.finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();

    }

    @Override
    public void Success(String response, String method) {

        // Both branches compare against the method name given to ProccessRequest, ignoring case;
        // any other name does nothing. For a search, the response text itself is not used.
        if (method.equalsIgnoreCase("getSchoolInformation")) {
            loaddashboard();
        }

        if (method.equalsIgnoreCase("subCenterSchoolTag")) {
            // After tagging, the code box is cleared and the panel hidden, so tagging another
            // school needs a fresh search.
            AlertDialogs("Information!!", response);
            udisecod.setText("");
            schooldetailsll.setVisibility(View.GONE);
        }
    }

    private void loaddashboard() {

        // The TextViews are bound here on each success rather than in onCreate, and the panel is
        // made visible before they are filled.
        schooldetailsll.setVisibility(View.VISIBLE);
        udisecodetv = (TextView) findViewById(R.id.udisecodetv);
        schoolnametv = (TextView) findViewById(R.id.schoolnametv);
        villagetv = (TextView) findViewById(R.id.villagetv);
        mandaltv = (TextView) findViewById(R.id.mandaltv);
        districttv = (TextView) findViewById(R.id.districttv);

        // The four fields are read from the shared map by these exact keys.
        schoolnametv.setText(WebserviceCall.Schoollist.get("SchoolName"));
        districttv.setText(WebserviceCall.Schoollist.get("DistName"));
        mandaltv.setText(WebserviceCall.Schoollist.get("MandalName"));
        villagetv.setText(WebserviceCall.Schoollist.get("VillageName"));
        // The code shown is UDISECODESTR, the text from the last search tap, rather than a value
        // taken from the server map.
        udisecodetv.setText(UDISECODESTR);


    }

    @Override
    public void onBackPressed() {
        try {
            // Back starts VisitSelection and finishes this screen instead of calling super. If
            // that throws, the exception is printed and Back does nothing.
            Intent i = new Intent(SchoolSearch.this, VisitSelection.class);
            startActivity(i);
            SchoolSearch.this.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
