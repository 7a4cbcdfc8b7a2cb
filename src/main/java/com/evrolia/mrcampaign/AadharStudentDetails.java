/*
 * Looks up a student by Aadhaar number on the server, shows the returned school and student
 * details, and can send that student back as a vaccine record. The search button sends
 * "getstudentdetailswithaadharno". Success then calls loaddetails, which reads the static
 * WebserviceCall.Aadharstudentlist map. The vaccine button builds an XML document from the child
 * id and class views that loaddetails filled and sends "insertChildDetails". Success answers that
 * call with a confirmation dialog that closes the screen.
 */
package com.evrolia.mrcampaign;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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

import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;
import com.evrolia.mrcampaign.server.WebserviceCall;

/**
 * RequestServer is given this activity as its listener, so every server outcome comes back through
 * Success, Fail, NetworkNotAvail or AppUpdate below, tagged with the method name that was
 * requested.
 */
public class AadharStudentDetails extends Activity implements ServerResponseListener {
	EditText aadharet;
	Button aadharsearchbtn, aadharvaccinebtn;
	LinearLayout aadharresponsell, aadharvaccinll, textll;
	TextView schoolname, studentname, childid, studyingcls, udisecode, village, mandal, district;
	/**
	 * Holds the number from the last search; loaddetails shows it in the udisecode view instead of
	 * a value from the server map.
	 */
	String aadharstr;
	/**
	 * Static, so the last XML built stays visible to other classes after this screen closes; it is
	 * replaced on every vaccine click.
	 */
	public static StringBuilder attendanceXMLdoc;
	public static String TYPE = "SCHOOL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aadharstudentdetails);
		studentname = (TextView) findViewById(R.id.studentnametv);
		childid = (TextView) findViewById(R.id.childidtv);
		studyingcls = (TextView) findViewById(R.id.studyingclstv);
		udisecode = (TextView) findViewById(R.id.udisecodetv);
		schoolname = (TextView) findViewById(R.id.schoolnametv);
		village = (TextView) findViewById(R.id.villagetv);
		mandal = (TextView) findViewById(R.id.mandaltv);
		district = (TextView) findViewById(R.id.districttv);
		aadharet = (EditText) findViewById(R.id.aadharet);
		aadharsearchbtn = (Button) findViewById(R.id.aadharsearchbtn);
		aadharvaccinebtn = (Button) findViewById(R.id.aadharvaccinebtn);
		aadharresponsell = (LinearLayout) findViewById(R.id.aadharresponsell);
		aadharvaccinll = (LinearLayout) findViewById(R.id.aadharvaccinll);
		textll = (LinearLayout) findViewById(R.id.textll);

		aadharsearchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Hides the previous result before a new lookup, so old details are not on
					// screen while the request is pending.
					aadharresponsell.setVisibility(View.GONE);
					aadharstr = aadharet.getText().toString();
					// Empty input stops here with an error on the field and no request is made.
					if (aadharstr.equalsIgnoreCase("")) {
						aadharet.setError("Enter UDISE Code");
						aadharet.requestFocus();
					} else {
						if (RequestServer.isNetworkAvailable(AadharStudentDetails.this)) {
							RequestServer request = new RequestServer(AadharStudentDetails.this);
							request.addParam("aadhaarNo", aadharstr);
							request.addParam("deviceVersion",HomeData.sAppVersion);
							// The method name sent here is the one Success receives back; any name
							// other than insertChildDetails goes to loaddetails.
							request.ProccessRequest(AadharStudentDetails.this, "getstudentdetailswithaadharno");
						} else {
							Dialogs.AlertDialogs(getBaseContext(), "Network Not Available, Please try Again!!");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		aadharvaccinebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A new builder on each click keeps repeated submissions from piling up. With
					// user name S, child id C and class 5, the result is
					// <VACCINEDATA><LIST><SCHOOLCODE>S</SCHOOLCODE><CHILDID>C</CHILDID><CLASS>5</CLASS><SUBCENTER>0</SUBCENTER><TYPE>School
					// Aadhar</TYPE></LIST></VACCINEDATA>.
					attendanceXMLdoc = new StringBuilder();
					attendanceXMLdoc.append("<VACCINEDATA>");
					StringBuilder studentXML = new StringBuilder();
					studentXML.append("<LIST>");
					studentXML.append("<SCHOOLCODE>" + Login.UserName + "</SCHOOLCODE>");
					// Child id and class are taken from whatever the views show, so the record
					// reflects the most recent search result.
					studentXML.append("<CHILDID>" + childid.getText().toString() + "</CHILDID>");
					studentXML.append("<CLASS>" + studyingcls.getText().toString() + "</CLASS>");
					studentXML.append("<SUBCENTER>0</SUBCENTER>");
					studentXML.append("<TYPE>School Aadhar</TYPE>");
					studentXML.append("</LIST>");
					attendanceXMLdoc.append(studentXML);
					attendanceXMLdoc.append("</VACCINEDATA>");

					if (RequestServer.isNetworkAvailable(AadharStudentDetails.this)) {
						RequestServer request = new RequestServer(AadharStudentDetails.this);
						// The logged-in user name is sent both as udiseCode and inside the XML as
						// SCHOOLCODE, and the sub-center is 0 in both places.
						request.addParam("udiseCode", Login.UserName);
						request.addParam("childData", attendanceXMLdoc.toString());
						request.addParam("deviceVersion",HomeData.sAppVersion);
						request.addParam("subCenter", "0");
						request.ProccessRequest(AadharStudentDetails.this,"insertChildDetails");
					} else {
						Dialogs.AlertDialogs(getBaseContext(),"Network Not Available, Please try Again!!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loaddetails() {
		// Status "Yes" hides the vaccine panel and shows the text section. Any other status shows
		// the vaccine panel and hides the text section. Both branches fill the same fields from
		// the map.
		if (WebserviceCall.Aadharstudentlist.get("Status").equalsIgnoreCase("Yes")) {
			aadharresponsell.setVisibility(View.VISIBLE);
			aadharvaccinll.setVisibility(View.GONE);
			textll.setVisibility(View.VISIBLE);
			studentname.setText(WebserviceCall.Aadharstudentlist.get("StudentName"));
			childid.setText(WebserviceCall.Aadharstudentlist.get("ChildId"));
			studyingcls.setText(WebserviceCall.Aadharstudentlist.get("StudyingClass"));
			udisecode.setText(aadharstr);
			schoolname.setText(WebserviceCall.Aadharstudentlist.get("SchoolName"));
			village.setText(WebserviceCall.Aadharstudentlist.get("SchoolVillage"));
			mandal.setText(WebserviceCall.Aadharstudentlist.get("SchoolMandal"));
			district.setText(WebserviceCall.Aadharstudentlist.get("SchoolDistrict"));
		} else {
			aadharresponsell.setVisibility(View.VISIBLE);
			aadharvaccinll.setVisibility(View.VISIBLE);
			textll.setVisibility(View.GONE);
			studentname.setText(WebserviceCall.Aadharstudentlist.get("StudentName"));
			childid.setText(WebserviceCall.Aadharstudentlist.get("ChildId"));
			studyingcls.setText(WebserviceCall.Aadharstudentlist.get("StudyingClass"));
			udisecode.setText(aadharstr);
			schoolname.setText(WebserviceCall.Aadharstudentlist.get("SchoolName"));
			village.setText(WebserviceCall.Aadharstudentlist.get("SchoolVillage"));
			mandal.setText(WebserviceCall.Aadharstudentlist.get("SchoolMandal"));
			district.setText(WebserviceCall.Aadharstudentlist.get("SchoolDistrict"));
		}
	}

	/**
	 * Builds a plain dialog that cannot be cancelled; its OK button only closes it.
	 */
	protected void AlertDialog(String message) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("Information!!");
		adb.setMessage(message);
		adb.setPositiveButton("OK", new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		adb.setCancelable(false);
		adb.show();
	}

	@Override
	public void Fail(String response, String method) {
		Dialogs.AlertDialogs(this, response);
	}

	@Override
	public void NetworkNotAvail() {
		Dialogs.AlertDialogs(this, "Network Not Available, Please try Again!!");
	}

	@Override
	public void AppUpdate() {
		final Dialog dialog = new Dialog(this);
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
					AadharStudentDetails.this.startActivity(viewIntent);
					AadharStudentDetails.this.finish();
				} catch (Exception anfe) {
					Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
					anfe.printStackTrace();
				}
			}
		});
		if(!dialog.isShowing())
			dialog.show();
	}

	/**
	 * Returns false when there is no active network, and otherwise whether that network is
	 * connected. A null result returns at once, so the loop body runs only once.
	 */
	public static boolean isNetworkAvailable(Context context)  {
		Log.d("network", "checking if network available");
		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo;
		do {
			networkInfo = connectivityManager.getActiveNetworkInfo();
			Log.d("network", "net object is............." + networkInfo);
			if (networkInfo == null)
				return connected;
		} while (networkInfo == null);
		connected = networkInfo.isConnected();
		return connected;
	}

	/**
	 * Shows msg in the custom alert layout with an exit animation and a zoom animation on the OK
	 * button; title is not displayed.
	 */
	public void AlertDialogs(String title, String msg){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(false);
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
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
		if(!dialog.isShowing())
			dialog.show();
	}

	@Override
	public void Success(String response, String methodName) {
		if (methodName.equalsIgnoreCase("insertChildDetails")) {
			final Dialog dialog = new Dialog(this);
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
					// Closing the activity only after the user acknowledges keeps the confirmation
					// on screen until OK is pressed.
					finish();
				}
			});
			if(!dialog.isShowing())
				dialog.show();
		} else {
			loaddetails();
		}
	}
}
