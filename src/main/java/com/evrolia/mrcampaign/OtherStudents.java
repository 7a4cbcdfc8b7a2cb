/*
 * Collects one child's details on a form, checks them in a fixed order, and sends them as a single
 * XML record to the server method InsertNewChildVaccination. The submit listener set up in
 * onCreate does all of the checking and building. The spinner listener shows one parent-name block
 * and fills the other name with "NA", so that submit's both-names check can pass. The activity
 * passes itself to RequestServer and implements ServerResponseListener's Success, Fail,
 * NetworkNotAvail and AppUpdate to show the outcome; Success closes the screen after the user taps
 * OK.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;

public class OtherStudents extends Activity  implements AdapterView.OnItemSelectedListener, ServerResponseListener
{
	
	/**
	 * Each submit tap reads these from the form. Optional ones left blank are then replaced with
	 * "0" before the XML is built.
	 */
	String Childnamestr,genderstr,ageetstr,childaadharstr,motheraadharstr,mobilestr,addressetstr,fathernamestr,mothernamestr;
	/**
	 * Static and rebuilt from scratch on each submit that passes all checks, so it outlives this
	 * activity and holds the last payload built, whether or not it was sent.
	 */
	public static StringBuilder attendanceXMLdoc;
	TextView childid,studentname,studyingcls,schoolname,udisecode,district,mandal,village;
	EditText childnameet,ageet,childaadhar,motheraadhar,mobile,addresset,fathername,mothername,mothernameet;
	Button user_submit_btn;
	LinearLayout aadharvaccinll,textll,fatherll,motherll,aadharresponsell;
	RadioButton male,female;
	Spinner fathermother;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.otherstudents);

		childnameet=((EditText)findViewById(R.id.childnameet));
		ageet=((EditText)findViewById(R.id.ageet));
		childaadhar=((EditText)findViewById(R.id.childaadhar));
		motheraadhar=(EditText)findViewById(R.id.motheraadhar);
		mobile=(EditText)findViewById(R.id.mobile);
		addresset=(EditText)findViewById(R.id.addresset);
		user_submit_btn=(Button)findViewById(R.id.user_submit_btn);
		aadharvaccinll=(LinearLayout)findViewById(R.id.aadharvaccinll);
		textll=(LinearLayout)findViewById(R.id.textll);
		fatherll=(LinearLayout)findViewById(R.id.fatherll);
		fathername=(EditText)findViewById(R.id.fathername);
		motherll=(LinearLayout)findViewById(R.id.motherll);
		mothername=(EditText)findViewById(R.id.mothername);
		fathermother=(Spinner)findViewById(R.id.fathermother);
		male=(RadioButton)findViewById(R.id.male);
		female=(RadioButton)findViewById(R.id.female);

		// Listeners are attached only after every field has been bound, because both handlers
		// dereference those fields.
		submitAction();
		spinners();

	}
	
	private void spinners() 
	{
		fathermother.setOnItemSelectedListener(this);
	}

	private void submitAction()
	{   
		user_submit_btn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View arg0) 
			{
				try 
				{
					// All text is read up front, so these strings reflect the form exactly as it
					// was when submit was tapped.
					Childnamestr=childnameet.getText().toString();
					ageetstr=ageet.getText().toString();
					childaadharstr=childaadhar.getText().toString();
					motheraadharstr=motheraadhar.getText().toString();
					mobilestr=mobile.getText().toString();
					addressetstr=addresset.getText().toString();
					fathernamestr=fathername.getText().toString();
					mothernamestr=mothername.getText().toString();
					if(Childnamestr.equalsIgnoreCase(""))
					{
						childnameet.setError("Enter Child Name");
						childnameet.requestFocus();
					}
					else
					{
						if(male.isChecked())
						{
							genderstr="Male";
						}
						// Female is tested after male, so if both radio buttons were ever checked,
						// genderstr would end up as "Female".
						if(female.isChecked())
						{
							genderstr="Female";
						}
						// A gender must be chosen; then age must be present and at most 25. For
						// example, "26" is rejected.
						if(!male.isChecked() && !female.isChecked())
						{
							OtherStudents.this.AlertDialogs("Information!!", " Please Select Gender");
						}
						else if(ageetstr.equalsIgnoreCase(""))
						{
							ageet.setError("Enter Child Age");
							ageet.requestFocus();
						}else if(!ageetstr.equalsIgnoreCase(""))
						{
							// Non-numeric text such as "12a" makes parseInt throw; the catch below
							// shows the age error and nothing is sent.
							int age = Integer.parseInt(ageetstr);
							if(age>25)
							{
								ageet.setError("Enter Correct Child Age");
								ageet.requestFocus();
							}
							else if(!ageetstr.equalsIgnoreCase(""))
							{
								// The selection is compared case-insensitively with "--SELECT--",
								// so the "--Select--" placeholder counts as no choice. A real
								// choice has already filled the hidden parent's name with "NA"
								// through onItemSelected.
								String fathermotherspn = fathermother.getSelectedItem().toString();
								if(fathermotherspn.equalsIgnoreCase("--SELECT--"))
								{
									OtherStudents.this.AlertDialogs("Information!!", " Please Select Father/ Mother Name");
									fathermother.setFocusable(true);
									fathermother.setFocusableInTouchMode(true);
									fathermother.requestFocus();
								}
								else
								{
									// Both names are required even though one block is hidden. The
									// hidden one is empty only if the user cleared it before
									// switching, in which case submit stops here.
									if(fathername.getText().length()==0)
									{
										fathername.setError("Enter Father Name");
										fathername.requestFocus();
									}
									else if(mothername.getText().length()==0)
									{
										mothername.setError("Enter Mother Name");
										mothername.requestFocus();
									}
									else
									{
										// Blank optional fields are sent as "0" rather than as
										// empty tags. For example, an empty mobile box yields
										// <MOBILENUM>0</MOBILENUM>.
										if(childaadhar.getText().length()==0)
										{
											childaadharstr="0";
										}
										if(motheraadhar.getText().length()==0)
										{
											motheraadharstr="0";
										}
										if(mobile.getText().length()==0)
										{
											mobilestr="0";
										}
										if(addresset.getText().length()==0)
										{
											addressetstr="0";
										}
										// user input is escaped so it cannot break the XML payload
										attendanceXMLdoc = new StringBuilder();
										// The root element wraps exactly one LIST element, so each
										// submit carries a single child.
										attendanceXMLdoc.append("<NEWVACCINEDATA>");
										StringBuilder studentXML = new StringBuilder();
										studentXML.append("<LIST>");
										studentXML.append("<CHILDNAME>"+TextUtils.htmlEncode(Childnamestr)+"</CHILDNAME>");
										studentXML.append("<GENDER>"+genderstr+"</GENDER>");
										studentXML.append("<AGE>"+TextUtils.htmlEncode(ageetstr)+"</AGE>");
										studentXML.append("<FATHERNAME>"+TextUtils.htmlEncode(fathernamestr)+"</FATHERNAME>");
										studentXML.append("<MOTHERNAME>"+TextUtils.htmlEncode(mothernamestr)+"</MOTHERNAME>");
										studentXML.append("<CHILDAADHAR>"+TextUtils.htmlEncode(childaadharstr)+"</CHILDAADHAR>");
										studentXML.append("<MOTHERAADHAR>"+TextUtils.htmlEncode(motheraadharstr)+"</MOTHERAADHAR>");
										studentXML.append("<MOBILENUM>"+TextUtils.htmlEncode(mobilestr)+"</MOBILENUM>");
										studentXML.append("<ADDRESS>"+TextUtils.htmlEncode(addressetstr)+"</ADDRESS>");
										// The sub-center comes from Login's static UserName, which
										// must already be set when this screen is used.
										studentXML.append("<SUBCENTER>"+ Login.UserName+"</SUBCENTER>");
										studentXML.append("</LIST>");	
										attendanceXMLdoc.append(studentXML);
										attendanceXMLdoc.append("</NEWVACCINEDATA>");

										// This uses RequestServer's connectivity check, not the
										// static isNetworkAvailable defined in this class.
										if (RequestServer.isNetworkAvailable(OtherStudents.this))
										{
											RequestServer request = new RequestServer(OtherStudents.this);
											request.addParam("childData", attendanceXMLdoc.toString());
											request.addParam("deviceVersion", HomeData.sAppVersion);
											request.ProccessRequest(OtherStudents.this, "InsertNewChildVaccination");
										}
										else
										{
											Dialogs.AlertDialogs(getBaseContext(), "Network Not Available, Please try Again!!");
										}
									}
								}
							}
						}
					}
				} catch (NumberFormatException e) 
				{
					// This is reached when the age is not an int. For example, "9999999999"
					// overflows int and lands here, just like non-digit text does.
					ageet.setError("Enter Correct Child Age");
					ageet.requestFocus();
				} catch (Exception e) 
				{
					// Any other exception is only printed. The user sees no message and the form
					// keeps its contents.
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * This builds a framework AlertDialog whose OK button does nothing beyond closing it. Because
	 * it is not cancelable, Back cannot dismiss it.
	 */
	protected void AlertDialog(String string)
	{
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
		adb.setTitle("Information!!");
		adb.setMessage(string);

		adb.setPositiveButton("OK",new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{

			}
		});
		adb.setCancelable(false);
		adb.show();
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{
		try {
			// Switching on the view id limits handling to the fathermother spinner. Other adapters
			// passed in are ignored.
			switch(parent.getId()) 
			{
			case R.id.fathermother:
				String fathermotherstr = parent.getSelectedItem().toString().trim();
				// The selected text is trimmed before comparing. Any choice other than the
				// placeholder or "Father" is treated as Mother.
				if(!fathermotherstr.equalsIgnoreCase("--Select--"))
				{
					if(fathermotherstr.equalsIgnoreCase("Father"))
					{
						fatherll.setVisibility(View.VISIBLE);
						motherll.setVisibility(View.GONE);
						if(mothername.getText().length()==0)
						{
							// A name the user already typed is kept; only an empty field becomes
							// "NA".
							mothername.setText("NA");
						}
					}else
					{
						fatherll.setVisibility(View.GONE);
						motherll.setVisibility(View.VISIBLE);
						if(fathername.getText().length()==0)
						{
							fathername.setText("NA");
						}
					}
				}
				break;									             
			}	
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	@Override
	public void Fail(String response, String methodName) 
	{
		// The server's response text is shown as is, and the form stays filled so it can be
		// resubmitted.
		Dialogs.AlertDialogs(this, response);
	}

	@Override
	public void NetworkNotAvail() 
	{
		Dialogs.AlertDialogs(this, "Network Not Available, Please try Again!!");	
	}

	@Override
	public void AppUpdate() 
	{
		// Because this dialog is not cancelable, its only exit is OK. OK opens the app's store
		// page and finishes this screen; if starting that activity throws, a toast appears and the
		// screen stays open.
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);

		TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
		msgTv.setText("New Version Available. Please Click Ok to Continue");
		Button yes = (Button) dialog.findViewById(R.id.ok_button);

		yes.setOnClickListener(new android.view.View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				dialog.dismiss();
				try {
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.mrcampaign"));
					startActivity(viewIntent);
					OtherStudents.this.finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		if(!dialog.isShowing())
			dialog.show();
	}

	/**
	 * A null from getActiveNetworkInfo means there is no active network, which is reported as
	 * false. Otherwise the result is whether that network is connected.
	 */
	public static boolean isNetworkAvailable(Context ctx)
	{
		Log.d("network", "checking if network available");
		ConnectivityManager connectivityManager= (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		Log.d("network", "net object is............."+netInfo);
		if(netInfo == null)
		{
			return false;
		}
		return netInfo.isConnected();
	}
	

	/**
	 * Only msg is placed into the alert_dialog layout, and the OK button plays the zoom_out
	 * animation. The dialog is not cancelable, so OK is the only way to close it.
	 */
	public void AlertDialogs(String title, String msg)
	{
		final Dialog dialog = new Dialog(OtherStudents.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(false);

		Animation shake = AnimationUtils.loadAnimation(OtherStudents.this, R.anim.zoom_out);

		TextView msgTv=(TextView)dialog.findViewById(R.id.message_textView);
		msgTv.setText(msg);
		Button yes = (Button)dialog.findViewById(R.id.ok_button);
		yes.startAnimation(shake);
		yes.setOnClickListener(new android.view.View.OnClickListener() 
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		if(!dialog.isShowing())
			dialog.show();

	}
	
	@Override
	public void Success(String response, String methodName)
	{
		// The server's response text is shown in a non-cancelable dialog. Tapping OK dismisses it
		// and finishes the activity, which ends this entry.
		final Dialog dialog = new Dialog(OtherStudents.this);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
		msgTv.setText(response);
		Button yes = (Button) dialog.findViewById(R.id.ok_button);
		yes.setOnClickListener(new android.view.View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				dialog.dismiss();

				OtherStudents.this.finish();

			}
		});
		if(!dialog.isShowing())
			dialog.show();
	
	}
}
