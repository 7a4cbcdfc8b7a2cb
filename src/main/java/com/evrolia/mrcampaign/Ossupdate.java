/*
 * Lets a user pick a mandal and then a village, fetch that village's people records from the
 * server, tick the ones still marked STATUS "NO", and submit them. Choosing a village sends
 * getPeopleHubStudentInformation; its Success reply copies WebserviceCall.StudentdataOss into
 * newList and builds one table row per pending record. The two search boxes rebuild the same table
 * from that shared static list, filtered by AADHAAR or WARDNO prefix. Submitting wraps the ticked
 * rows in a VACCINEDATA XML document and sends it as insertOssDetails. Its Success reply flips
 * those records to STATUS "YES" and rebuilds the table, so they drop out of view.
 */
package com.evrolia.mrcampaign;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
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
import com.evrolia.mrcampaign.database.SP;
import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;
import com.evrolia.mrcampaign.server.WebserviceCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that acts as its own spinner listener and as the server callback target, so Success and
 * Fail tell the two request types apart by method name.
 */
@SuppressLint("NewApi")
public class Ossupdate extends AppCompatActivity implements AdapterView.OnItemSelectedListener, ServerResponseListener 
{
	Button attendance_submitBtn,btn;
	TextView disttv;
	String Dist_id, Mandal_id, Village_Id;
	List<HashMap<String, String>> newList;
	LinearLayout textll, attendace_container;
	/**
	 * dist is set in onCreate from WebserviceCall.Distid and then used for the mandal list, as the
	 * prefix in the mandal SQL lookup and as a request parameter.
	 */
	public static String dist, issync;
	public static int i = 0;
	ArrayList<HashMap<String, String>> attendanceDetailsList = new ArrayList<HashMap<String, String>>();
	TableLayout StudentDetails_Tl;
	/**
	 * Holds the inflated rows in the same order as the table shows them; ValidateStudentData reads
	 * the child ID and AADHAAR back from these views, not from the data list.
	 */
	ArrayList<View> studentDetailsTableRowsArrayList;
	DBAdapter db;
	ListView Reports_listView;
	StudentReportListAdapter adapter;
	/**
	 * IDs sent in the last submission; the insert Success handler uses them to mark the matching
	 * records as done.
	 */
	ArrayList<String> childlist;
	EditText edit,wardedit;
	Spinner classidsp;
	ArrayList<ArrayList<String>> list;
	/**
	 * Static so the confirm button's listener reads the document built for the current submission
	 * when it is clicked.
	 */
	public static StringBuilder attendanceXMLdoc;
	public static String rollid, name, aadhar, address, geolat, geolong;
	/**
	 * Wires the views and listeners, then loads the mandal spinner; the village spinner is filled
	 * only after a mandal is chosen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ossselectiion);
		db = new DBAdapter(this);
		StudentDetails_Tl = (TableLayout) findViewById(R.id.studentdetails_tl);
		attendance_submitBtn = (Button) findViewById(R.id.attendance_submitBtn);
		textll = (LinearLayout) findViewById(R.id.textll);
		attendace_container = (LinearLayout) findViewById(R.id.attendace_container);
		// Taken once here, so a district change elsewhere is not seen until the activity is
		// created again.
		dist = WebserviceCall.Distid;
		
		edit=(EditText) findViewById(R.id.edit);
		wardedit=(EditText) findViewById(R.id.wardedit);
		
		((Spinner) findViewById(R.id.mandalsp)).setOnItemSelectedListener(this);
		((Spinner) findViewById(R.id.villagesp)).setOnItemSelectedListener(this);
		disttv = (TextView) findViewById(R.id.disttv);
		disttv.setText(dist);
		// Mandal
		CommonFunctions.loadSpinnerData(this, SP.getMandalList_SP(dist),
				(Spinner) findViewById(R.id.mandalsp));
		
		// Typing in this box filters the table by AADHAAR prefix on each edit.
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Skips filtering until a fetch in this screen has succeeded; newList, which filter
				// clears and refills, is created only by the fetch Success handler.
				if (newList != null && WebserviceCall.StudentdataOss.size()>0) {
					// search text from searchbox
					String text = edit.getText().toString().toLowerCase();
					// invoke filter function to search text
					filter(text);
				}
			}
		});
		
		// Same wiring as the first box, but filters on WARDNO. Each filter starts again from the
		// full list, so the two boxes do not combine.
		wardedit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (newList != null && WebserviceCall.StudentdataOss.size()>0) {
					// search text from searchbox
					String text = wardedit.getText().toString().toLowerCase();
					// invoke filter function to search text
					Wardfilter(text);
				}
			}
		});
		
		// The submit button only validates and asks for confirmation; nothing is sent until the
		// dialog's yes button is pressed.
		attendance_submitBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				ValidateStudentData();
			}
		});
	}
	/**
	 * Rebuilds the table from WebserviceCall.StudentdataOss, showing only records whose STATUS is
	 * "NO". It runs after a fetch and again after a successful submit, which is how submitted
	 * records disappear.
	 */
	protected void loadStudentTable() 
	{
		StudentDetails_Tl.removeAllViews();
		TableRow vi;
		// Serial numbers come from this counter, not the list index. With three records where the
		// second is "YES", the rows read 1 and 2.
		int count = 1;
		studentDetailsTableRowsArrayList = new ArrayList<View>();
		if (WebserviceCall.StudentdataOss.size() > 0) 
		{
			for (int i = 0; i < WebserviceCall.StudentdataOss.size(); i++) 
			{
				// Records already marked "YES" are skipped, so they get no row and cannot be
				// ticked again.
				if (WebserviceCall.StudentdataOss.get(i).get("STATUS").equalsIgnoreCase("NO")) {
					try 
					{
						// The table and submit button are shown as soon as one row is added; the
						// empty message is hidden.
						textll.setVisibility(View.GONE);
						attendance_submitBtn.setVisibility(View.VISIBLE);
						attendace_container.setVisibility(View.VISIBLE);
						
						vi = (TableRow) LayoutInflater.from(Ossupdate.this).inflate(R.layout.studentdetailstable_row_oss, null);
						((TextView) vi.findViewById(R.id.snotv)).setText(String.valueOf(count));
						((TextView) vi.findViewById(R.id.childidtv)).setText(WebserviceCall.StudentdataOss.get(i).get("UNIQUEID"));
						((TextView) vi.findViewById(R.id.studentnametv)).setText(WebserviceCall.StudentdataOss.get(i).get("STUDENTNAME"));
						((TextView) vi.findViewById(R.id.aadhartv)).setText(WebserviceCall.StudentdataOss.get(i).get("AADHAAR"));
						((TextView) vi.findViewById(R.id.wardtv)).setText(WebserviceCall.StudentdataOss.get(i).get("WARDNO"));
						((TextView) vi.findViewById(R.id.streettv)).setText(WebserviceCall.StudentdataOss.get(i).get("STREET"));
						((TextView) vi.findViewById(R.id.housetv)).setText(WebserviceCall.StudentdataOss.get(i).get("HOF"));
						((TextView) vi.findViewById(R.id.relation)).setText(WebserviceCall.StudentdataOss.get(i).get("RELATION"));
						StudentDetails_Tl.addView(vi);
						studentDetailsTableRowsArrayList.add(vi);
						count++;
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try 
			{
				// Every record was already "YES", so the table is hidden and the empty message is
				// shown instead.
				if (studentDetailsTableRowsArrayList.size()==0) 
				{
					attendance_submitBtn.setVisibility(View.GONE);
					attendace_container.setVisibility(View.GONE);
					attendance_submitBtn.setVisibility(View.GONE);
					textll.setVisibility(View.VISIBLE);	
				}
			}
			catch (Exception e) 
			{
				attendance_submitBtn.setVisibility(View.GONE);
				attendace_container.setVisibility(View.GONE);
				attendance_submitBtn.setVisibility(View.GONE);
				textll.setVisibility(View.VISIBLE);	
				e.printStackTrace();
			}
		}
		else
		{
			// No records were fetched at all, so the same empty state applies.
			attendance_submitBtn.setVisibility(View.GONE);
			attendace_container.setVisibility(View.GONE);
			attendance_submitBtn.setVisibility(View.GONE);
			textll.setVisibility(View.VISIBLE);		
		}
	}
	/**
	 * Builds the submission XML from the ticked rows, stops with a message if none are ticked, and
	 * otherwise asks for confirmation before sending. Does nothing when no rows are listed.
	 */
	private void ValidateStudentData() 
	{
		try
		{
			if (studentDetailsTableRowsArrayList.size() > 0) 
			{
				attendanceXMLdoc = new StringBuilder();
				attendanceXMLdoc.append("<VACCINEDATA>");
				 // Both lists are recreated on each press, so an earlier, cancelled selection does
				 // not leak into this one.
				 attendanceDetailsList=new  ArrayList<HashMap<String,String>>();
				 childlist=new  ArrayList<String>();
				for (int i = 0; i < studentDetailsTableRowsArrayList.size(); i++) 
				{
					// Each row is built in its own builder and appended only when ticked, so
					// unticked rows add nothing.
					StringBuilder stringBuilder = new StringBuilder();
					TableRow vi = (TableRow) studentDetailsTableRowsArrayList.get(i);
					String childid = ((TextView) vi.findViewById(R.id.childidtv)).getText().toString();
					String aadhdrnum = ((TextView) vi.findViewById(R.id.aadhartv)).getText().toString();
					CheckBox gaCheckBox = (CheckBox) vi.findViewById(R.id.checkboxcolumn);
					
					if (gaCheckBox.isChecked()) 
					{
						stringBuilder.append("<LIST>");
						// SCHOOLCODE and CLASS are always "0" here; SUBCENTER is the logged-in
						// user name. One ticked row gives
						// <VACCINEDATA><LIST>...</LIST></VACCINEDATA>.
						stringBuilder.append("<SCHOOLCODE>"+"0"+"</SCHOOLCODE>");
						stringBuilder.append("<CHILDID>"+childid+"</CHILDID>");
						stringBuilder.append("<CLASS>" + "0" + "</CLASS>");
						stringBuilder.append("<SUBCENTER>" + Login.UserName + "</SUBCENTER>");
						stringBuilder.append("<TYPE>OSS</TYPE>");
						stringBuilder.append("<AADHAAR>" + aadhdrnum + "</AADHAAR>");
						stringBuilder.append("</LIST>");
						// Recorded so the insert Success handler can find these records by
						// UNIQUEID and mark them "YES".
						childlist.add(childid);
						attendanceXMLdoc.append(stringBuilder);
					  			
					}
				}
				attendanceXMLdoc.append("</VACCINEDATA>");
				// If nothing was appended, the document is just the opening and closing tags,
				// which means no row was ticked.
				if(attendanceXMLdoc.toString().equals("<VACCINEDATA></VACCINEDATA>"))
				{
					AlertDialogs("Information!!","Please Select the Students");
					return;
					
				}
				// Confirmation dialog; the request goes out only from its yes button, and the no
				// button only closes it.
				final Dialog dialog = new Dialog(Ossupdate.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog);
				final Button yes = (Button) dialog.findViewById(R.id.button1);
				Button no = (Button) dialog.findViewById(R.id.button2);
				yes.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						dialog.dismiss();
						// Connectivity is checked at click time, not when the dialog opens.
						if (isNetworkAvailable(Ossupdate.this)) 
						{
							// udiseCode is always sent as "0" for this screen, matching the
							// SCHOOLCODE in the XML.
							String revisedUdice="0";
							RequestServer requestServer=new RequestServer(Ossupdate.this);
							requestServer.addParam("udiseCode", revisedUdice);
							requestServer.addParam("childData", attendanceXMLdoc.toString());
							requestServer.addParam("deviceVersion", HomeData.sAppVersion);
							requestServer.addParam( "subCenter", Login.UserName);
							// The method name insertOssDetails does not match the fetch name, so
							// its reply takes the else branch in Success.
							requestServer.ProccessRequest(Ossupdate.this,"insertOssDetails");
						} 
						else 
						{
							 AlertDialogs("Information!!","Check The Internet Connection");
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
				dialog
						.show();
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}	
	/**
	 * Returns false when there is no active network (getActiveNetworkInfo gives null), or
	 * otherwise whether that network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
        Log.d("network", "checking if network available");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Log.d("network", "net object is............." + activeNetwork);
        if (activeNetwork == null) {
            return false;
        }
        return activeNetwork.isConnected();
    }
	
	
	/**
	 * Rebuilds the table from records whose AADHAAR starts with the typed text. Empty text
	 * restores every pending record.
	 */
	public void filter(String charText) {
		// newList is reused as scratch space and refilled on every call. It must be a list
		// separate from WebserviceCall.StudentdataOss, or clearing it would wipe the source data.
		newList.clear();
		StudentDetails_Tl.removeAllViews();
		studentDetailsTableRowsArrayList.clear();
		int count = 1;
		TableRow vi = null;
			// Cleared search box: copies the whole source list and shows every record still marked
			// "NO".
			if (charText.length() == 0) {
				newList.addAll(WebserviceCall.StudentdataOss);
				for (int i = 0; i < newList.size(); i++) {
					if (newList.get(i).get("STATUS").equalsIgnoreCase("NO")) {
						try 
						{
							textll.setVisibility(View.GONE);
							attendance_submitBtn.setVisibility(View.VISIBLE);
							attendace_container.setVisibility(View.VISIBLE);
							
							vi = (TableRow) LayoutInflater.from(Ossupdate.this).inflate(R.layout.studentdetailstable_row_oss, null);
							((TextView) vi.findViewById(R.id.snotv)).setText(String.valueOf(count));
							((TextView) vi.findViewById(R.id.childidtv)).setText(newList.get(i).get("UNIQUEID"));
							((TextView) vi.findViewById(R.id.studentnametv)).setText(newList.get(i).get("STUDENTNAME"));
							((TextView) vi.findViewById(R.id.aadhartv)).setText(newList.get(i).get("AADHAAR"));
							((TextView) vi.findViewById(R.id.wardtv)).setText(newList.get(i).get("WARDNO"));
							((TextView) vi.findViewById(R.id.streettv)).setText(newList.get(i).get("STREET"));
							((TextView) vi.findViewById(R.id.housetv)).setText(newList.get(i).get("HOF"));
							((TextView) vi.findViewById(R.id.relation)).setText(newList.get(i).get("RELATION"));
							StudentDetails_Tl.addView(vi);
							studentDetailsTableRowsArrayList.add(vi);
							count++;
						}
						catch (NumberFormatException e) {
							e.printStackTrace();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Case-sensitive prefix match on the lowercased input. "12" keeps a record with
				// "1234" and drops one with "3124".
				StudentDetails_Tl.removeAllViews();
				for (int i = 0; i < WebserviceCall.StudentdataOss.size();i++)
				{
					String strSearch = WebserviceCall.StudentdataOss.get(i).get("AADHAAR");
					if (strSearch.startsWith(charText)) {
						newList.add(WebserviceCall.StudentdataOss.get(i));
					}
				}
				// Matches are still limited to STATUS "NO", so a matching record that was already
				// submitted stays hidden.
				for (int i = 0; i < newList.size(); i++) {
					if (newList.get(i).get("STATUS").equalsIgnoreCase("NO")) {
						try 
						{
							textll.setVisibility(View.GONE);
							attendance_submitBtn.setVisibility(View.VISIBLE);
							attendace_container.setVisibility(View.VISIBLE);
							
							vi = (TableRow) LayoutInflater.from(Ossupdate.this).inflate(R.layout.studentdetailstable_row_oss, null);
							((TextView) vi.findViewById(R.id.snotv)).setText(String.valueOf(count));
							((TextView) vi.findViewById(R.id.childidtv)).setText(newList.get(i).get("UNIQUEID"));
							((TextView) vi.findViewById(R.id.studentnametv)).setText(newList.get(i).get("STUDENTNAME"));
							((TextView) vi.findViewById(R.id.aadhartv)).setText(newList.get(i).get("AADHAAR"));
							((TextView) vi.findViewById(R.id.wardtv)).setText(newList.get(i).get("WARDNO"));
							((TextView) vi.findViewById(R.id.streettv)).setText(newList.get(i).get("STREET"));
							((TextView) vi.findViewById(R.id.housetv)).setText(newList.get(i).get("HOF"));
							((TextView) vi.findViewById(R.id.relation)).setText(newList.get(i).get("RELATION"));
							StudentDetails_Tl.addView(vi);
							studentDetailsTableRowsArrayList.add(vi);
							count++;
						}
						catch (NumberFormatException e) {
							e.printStackTrace();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// No pending record matches the prefix, so the table and submit button are hidden
				// and the empty message is shown.
				try {
					if (studentDetailsTableRowsArrayList.size() == 0) {
						attendance_submitBtn.setVisibility(View.GONE);
						attendace_container.setVisibility(View.GONE);
				
						textll.setVisibility(View.VISIBLE);

					}
				} catch (Exception e) {
					attendance_submitBtn.setVisibility(View.GONE);
					attendace_container.setVisibility(View.GONE);
					
					textll.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}
			}
		
		}
		
	/**
	 * Same rebuild as filter, but the prefix is matched against WARDNO. Ward "1" keeps wards "1",
	 * "10" and "12".
	 */
	public void Wardfilter(String charText) {
		newList.clear();
		StudentDetails_Tl.removeAllViews();
		studentDetailsTableRowsArrayList.clear();
		int count = 1;
		TableRow vi = null;
			// Empty ward text shows all pending records again, whatever is typed in the AADHAAR
			// box.
			if (charText.length() == 0) {
				newList.addAll(WebserviceCall.StudentdataOss);
				for (int i = 0; i < newList.size(); i++) {
					if (newList.get(i).get("STATUS").equalsIgnoreCase("NO")) {
						try {
							textll.setVisibility(View.GONE);
							attendance_submitBtn.setVisibility(View.VISIBLE);
							attendace_container.setVisibility(View.VISIBLE);
							
							vi = (TableRow) LayoutInflater.from(Ossupdate.this).inflate(R.layout.studentdetailstable_row_oss, null);
							((TextView) vi.findViewById(R.id.snotv)).setText(String.valueOf(count));
							((TextView) vi.findViewById(R.id.childidtv)).setText(newList.get(i).get("UNIQUEID"));
							((TextView) vi.findViewById(R.id.studentnametv)).setText(newList.get(i).get("STUDENTNAME"));
							((TextView) vi.findViewById(R.id.aadhartv)).setText(newList.get(i).get("AADHAAR"));
							((TextView) vi.findViewById(R.id.wardtv)).setText(newList.get(i).get("WARDNO"));
							((TextView) vi.findViewById(R.id.streettv)).setText(newList.get(i).get("STREET"));
							((TextView) vi.findViewById(R.id.housetv)).setText(newList.get(i).get("HOF"));
							((TextView) vi.findViewById(R.id.relation)).setText(newList.get(i).get("RELATION"));
							StudentDetails_Tl.addView(vi);
							studentDetailsTableRowsArrayList.add(vi);
							count++;
						}
						catch (NumberFormatException e) {
							e.printStackTrace();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				StudentDetails_Tl.removeAllViews();
				for (int i = 0; i < WebserviceCall.StudentdataOss.size();i++)
				{
					// Prefix test on the ward number as given by the server, compared with the
					// lowercased input.
					String strSearch = WebserviceCall.StudentdataOss.get(i).get("WARDNO");
					if (strSearch.startsWith(charText)) {
						newList.add(WebserviceCall.StudentdataOss.get(i));
					}
				}
				for (int i = 0; i < newList.size(); i++) {
					if (newList.get(i).get("STATUS").equalsIgnoreCase("NO")) {
						try {
							textll.setVisibility(View.GONE);
							attendance_submitBtn.setVisibility(View.VISIBLE);
							attendace_container.setVisibility(View.VISIBLE);
							
							vi = (TableRow) LayoutInflater.from(Ossupdate.this).inflate(R.layout.studentdetailstable_row_oss, null);
							((TextView) vi.findViewById(R.id.snotv)).setText(String.valueOf(count));
							((TextView) vi.findViewById(R.id.childidtv)).setText(newList.get(i).get("UNIQUEID"));
							((TextView) vi.findViewById(R.id.studentnametv)).setText(newList.get(i).get("STUDENTNAME"));
							((TextView) vi.findViewById(R.id.aadhartv)).setText(newList.get(i).get("AADHAAR"));
							((TextView) vi.findViewById(R.id.wardtv)).setText(newList.get(i).get("WARDNO"));
							((TextView) vi.findViewById(R.id.streettv)).setText(newList.get(i).get("STREET"));
							((TextView) vi.findViewById(R.id.housetv)).setText(newList.get(i).get("HOF"));
							((TextView) vi.findViewById(R.id.relation)).setText(newList.get(i).get("RELATION"));
							StudentDetails_Tl.addView(vi);
							studentDetailsTableRowsArrayList.add(vi);
							count++;
						}
						catch (NumberFormatException e) {
							e.printStackTrace();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				try {
					// No pending record in a matching ward, so the empty state is shown.
					if (studentDetailsTableRowsArrayList.size() == 0) {
						attendance_submitBtn.setVisibility(View.GONE);
						attendace_container.setVisibility(View.GONE);
					 
						textll.setVisibility(View.VISIBLE);
						
					}
				} catch (Exception e) {
					attendance_submitBtn.setVisibility(View.GONE);
					attendace_container.setVisibility(View.GONE);
					 
					textll.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}
			}
		
		}
		
	/**
	 * Shows message in a modal dialog that cannot be cancelled, so only its OK button closes it;
	 * title is not displayed.
	 */
	public void AlertDialogs(String title, String message) {

		Dialog dialog = new Dialog(Ossupdate.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(false);

		// Plays the zoom_out animation on the OK button when the dialog opens.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

		TextView text = (TextView) dialog.findViewById(R.id.message_textView);
		text.setText(message);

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
	 * Handles both spinners: a mandal choice looks up its ID and fills the village spinner; a
	 * village choice looks up its ID and fetches that village's records.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
		switch (adapterview.getId()) {
		case R.id.mandalsp:
			String mandalName = adapterview.getSelectedItem().toString().trim();
			// The "--Select--" entry is ignored, so showing the placeholder triggers no lookup or
			// request.
			if (!mandalName.equalsIgnoreCase("--Select--")) {
				db.open();
				// quotes in the name are doubled to keep the SQL literal intact
				Mandal_id = db.getSingleValue("select MANDAL_ID from MANDAL_MASTER where MANDAL_NAME='" + mandalName.trim().replace("'", "''") + "' and MANDAL_ID like '" + dist + "%%'");
				db.close();
				// Village
				CommonFunctions.loadSpinnerData(this, SP.getVillageList(dist, Mandal_id), (Spinner) findViewById(R.id.villagesp));
			}
			break;
		case R.id.villagesp:
			String villName = adapterview.getSelectedItem().toString().trim();
			if (!villName.equalsIgnoreCase("--Select--")) {
				db.open();
				// Same scheme one level down: VILLAGE_ID must begin with the selected Mandal_id.
				Village_Id = db.getSingleValue("select VILLAGE_ID from VILLAGE_MASTER where VILLAGE_NAME='" + villName.replace("'", "''") + "' and VILLAGE_ID like '" + Mandal_id + "%%'");
				db.close();

				if (RequestServer.isNetworkAvailable(Ossupdate.this)) {
					// Sends district, mandal and village IDs plus the app version. The reply
					// arrives in Success or Fail tagged with getPeopleHubStudentInformation.
					RequestServer requestServer=new RequestServer(Ossupdate.this);
					requestServer.addParam("districtId",dist);
					requestServer.addParam("mandalId", Mandal_id);
					requestServer.addParam("villageId", Village_Id);
					requestServer.addParam("deviceVersion", HomeData.sAppVersion);
					requestServer.ProccessRequest(Ossupdate.this, "getPeopleHubStudentInformation");
					

				} else {
					Dialogs.AlertDialogs(this, "Network Not Available, Please try Again!!");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	
	/**
	 * Routes server replies by method name: the fetch reply builds the table, and any other reply
	 * is taken as a finished submission.
	 */
	@Override
	public void Success(String response, String methodname) {
		if (methodname.equalsIgnoreCase("getPeopleHubStudentInformation")) {
			 // Creates the scratch list the filters rely on, so the search boxes only work once a
			 // fetch has succeeded.
			 newList = new ArrayList<HashMap<String, String>>();
			 newList.addAll(WebserviceCall.StudentdataOss);
			 loadStudentTable();
			
		} else {
			
			// Confirms the insert in a dialog that cannot be cancelled; the local data is updated
			// only when OK is pressed.
			final Dialog dialog = new Dialog(Ossupdate.this);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.alert_dialog);
			final TextView text = (TextView) dialog.findViewById(R.id.message_textView);
			text.setText("Successfully Updated");
			Button yes = (Button) dialog.findViewById(R.id.ok_button);
			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For each submitted ID, sets STATUS "YES" on every record with the same
					// UNIQUEID, ignoring case. If childlist holds "A1", record "a1" also changes
					// from "NO" to "YES".
					for (int i = 0; i < childlist.size(); i++) {
						for (int j = 0; j < WebserviceCall.StudentdataOss.size(); j++) {
							if (WebserviceCall.StudentdataOss.get(j).get("UNIQUEID")
									.equalsIgnoreCase(childlist.get(i))) {
								try {
									WebserviceCall.StudentdataOss.get(j).put("STATUS", "YES");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					// Rebuilding from the updated list hides the submitted records; any search
					// text in the boxes is not reapplied.
					loadStudentTable();
					dialog.dismiss();
				}
			});
			if (!dialog.isShowing())
				dialog.show();
		
		}
	}
	/**
	 * Shows the server's failure text to the user for either request type.
	 */
	@Override
	public void Fail(String response, String methodname) {
		AlertDialogs("Information!!",  response);	 
	}
	/**
	 * Called by the request layer when it finds no network.
	 */
	@Override
	public void NetworkNotAvail() {
		Dialogs.AlertDialogs(this, "Network Not Available, Please try Again!!");
	}
	/**
	 * Tells the user a new version exists; OK opens this package's Play Store page and closes the
	 * activity. If that cannot start, a toast is shown and the activity stays open.
	 */
	@Override
	public void AppUpdate() {
		final Dialog dialog = new Dialog(Ossupdate.this);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.alert_dialog);
		final TextView text = (TextView) dialog.findViewById(R.id.message_textView);
		text.setText("New Version Available. Please Click Ok to Continue");
		Button yes = (Button) dialog.findViewById(R.id.ok_button);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.mrcampaign"));
					startActivity(viewIntent);
					// Runs only after the store page starts, so the user is not left on a screen
					// for an old version.
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"Unable to Connect Try Again...",Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		if (!dialog.isShowing())
			dialog.show();
	}	
			
}
