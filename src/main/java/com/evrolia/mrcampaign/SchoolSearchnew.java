/*
 * Shows the logged-in school's details and leads the user on to vaccine entry. On creation, if a
 * network is active, it sends a "getSchoolInfo" request with Login.UserName as the school code.
 * The server layer answers through the ServerResponseListener callbacks: Success fills the details
 * panel from the static WebserviceCall.Schoollist map, and Fail hides that panel and shows the
 * message. The class button sends "getStudentInformation" with the same user name and, once that
 * succeeds, opens Vaccineupdate, which reads its students from WebserviceCall.Studentdata.
 * Pressing back twice returns to Login.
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
public class SchoolSearchnew extends AppCompatActivity implements ServerResponseListener {

	public static String UDISECODESTR = null;
	public static String TYPE = "SCHOOL";

	Button gotoclassbtn, udisesearchbtn;
	ViewFlipper vf;
	View paramView;

	public static String Password;
	TextView villagetv, udisecodetv, mandaltv, schoolnametv, districttv;
	EditText udisecod, passwordET;

	/**
	 * Back-press counter; onResume sets it back to 0, so a press before leaving the screen does not
	 * count when the user comes back.
	 */
	public static int i = 0;

	DBAdapter db;
	int count = 0;
	Handler mHandler;

	Button aadharclsbtn;
	ProgressDialog progressDialog;

	/**
	 * Returns false when there is no active network, and otherwise whether the active one is
	 * connected. The loop body ends on its first pass: a null result returns at once and a
	 * non-null one ends the loop.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcodesearchnew);


		aadharclsbtn = (Button) findViewById(R.id.aadharclsbtn);
		gotoclassbtn = (Button) findViewById(R.id.gotoclassbtn);

		// Looked up before any request is sent, because Fail and loaddashboard, which the server
		// callbacks reach, both change its visibility.
		schooldetailsll = (LinearLayout) findViewById(R.id.schooldetailsll);

		// The click handlers below are attached only in this branch. If no network is active when
		// the screen opens, both buttons stay without handlers and only the alert appears.
		if (isNetworkAvailable(SchoolSearchnew.this)) {
			RequestServer request = new RequestServer(SchoolSearchnew.this);
			// The logged-in user name serves as the school code here and as the udiseCode in the
			// class request below.
			request.addParam("schoolCode", Login.UserName);
			request.addParam("deviceVersion", HomeData.sAppVersion);
			// The reply arrives later through Success or Fail with "getSchoolInfo" as the method
			// name, and Success uses that name to choose loaddashboard.
			request.ProccessRequest(SchoolSearchnew.this, "getSchoolInfo");

			aadharclsbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(SchoolSearchnew.this, AadharStudentDetails.class);
					startActivity(i);
				}
			});

			gotoclassbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Connectivity is checked again on each click, since it may have changed after
					// the screen opened.
					if (isNetworkAvailable(SchoolSearchnew.this)) {
						RequestServer request = new RequestServer(SchoolSearchnew.this);
						request.addParam("udiseCode", Login.UserName);
						request.addParam("deviceVersion", HomeData.sAppVersion);
						request.ProccessRequest(SchoolSearchnew.this, "getStudentInformation");
					} else {
						AlertDialogs("Information!!", "Check The Internet Connection");
					}
				}
			});

		} else {
			AlertDialogs("Information!!", "Check The Internet Connection");
		}
	}

	/**
	 * Builds a new non-cancellable dialog on each call, so a back press cannot close it and only
	 * the OK button dismisses it.
	 */
	public void AlertDialogs(String title, String msg) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(false);
		Animation shake = AnimationUtils.loadAnimation(SchoolSearchnew.this, R.anim.zoom_out);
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

	/**
	 * Details panel: made visible by loaddashboard after a successful school lookup and hidden by
	 * Fail.
	 */
	LinearLayout schooldetailsll;

	@Override
	public void Fail(String response, String methodName) {
		schooldetailsll.setVisibility(View.GONE);
		AlertDialogs("Information!!", response);
	}

	@Override
	public void NetworkNotAvail() {
		AlertDialogs("Information!!", "Network not Available, Please check and try again!!");
	}

	@Override
	public void AppUpdate() {
		final Dialog dialog = new Dialog(SchoolSearchnew.this);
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

	@Override
	public void Success(String response, String method) {
		if (method.equalsIgnoreCase("getSchoolInfo")) {
			loaddashboard();
		}
		if(method.equalsIgnoreCase("getStudentInformation")){
			Intent i =new Intent(SchoolSearchnew.this,Vaccineupdate.class);
			startActivity(i);
		}
	}

	/**
	 * Shows the panel and copies SchoolName, DistName, MandalName and VillageName from the map.
	 * The code field shows Login.UserName, the same value that was sent as schoolCode.
	 */
	private void loaddashboard() {
		schooldetailsll.setVisibility(View.VISIBLE);
		udisecodetv = (TextView) findViewById(R.id.udisecodetv);
		schoolnametv = (TextView) findViewById(R.id.schoolnametv);
		villagetv = (TextView) findViewById(R.id.villagetv);
		mandaltv = (TextView) findViewById(R.id.mandaltv);
		districttv = (TextView) findViewById(R.id.districttv);
		schoolnametv.setText(WebserviceCall.Schoollist.get("SchoolName"));
		districttv.setText(WebserviceCall.Schoollist.get("DistName"));
		mandaltv.setText(WebserviceCall.Schoollist.get("MandalName"));
		villagetv.setText(WebserviceCall.Schoollist.get("VillageName"));
		udisecodetv.setText(Login.UserName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		i = 0;
	}

	//this method will perform the bck button press operations
	@Override
	public void onBackPressed() {
		// The first press shows a hint and the second opens Login and finishes this screen. For
		// example, two presses in a row give i = 1 and then 2, and onResume clears a single press
		// when the user returns.
		i++;

		if (i == 1) {
			Toast.makeText(this, "Press Again To Exit", Toast.LENGTH_SHORT).show();

		} else if (i == 2) {
			// Cleared before the local Intent named i below shadows the static counter for the
			// rest of this block.
			i = 0;
			Intent i =new Intent(SchoolSearchnew.this, Login.class);
			startActivity(i);
			finish();
		}
	}
}
