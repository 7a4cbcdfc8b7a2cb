/*
 * Sends one named web-service request off the UI thread and reports its outcome to a
 * ServerResponseListener. Callers add parameters with addParam, then call ProccessRequest, which
 * checks connectivity and either reports NetworkNotAvail or shows a blocking progress dialog and
 * starts ParseThread. ParseThread picks the WebserviceCall method by name, runs it with the shared
 * parameter map and posts the integer result code to a Handler. The Handler dismisses the dialog
 * and turns the code into a Success, Fail or AppUpdate callback.
 */
package com.evrolia.mrcampaign.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evrolia.mrcampaign.HomeData;

import java.util.HashMap;

public class RequestServer extends Thread implements ErrorCodes
{
	Handler mUIHandler;
	Context mContext;
	/**
	 * The worker thread reads this map when it runs, so every addParam call must come before
	 * ProccessRequest; a repeated name keeps only its last value.
	 */
	HashMap<String, String> paramList;
	ServerResponseListener listener;

	ProgressDialog progressDialog;
	/**
	 * Kept per request, so the worker and the callbacks of each request use its own name.
	 */
	public String methodName;

	public RequestServer(Context context)
	{
		mContext = context;
		paramList = new HashMap<String, String>();

	}

	public void addParam(String name, String value)
	{
		paramList.put(name, value);
	}

	public static boolean isNetworkAvailable(Context myContext)
	{
		Log.d("network", "checking if network available");
		// Returns false when there is no active network, otherwise whether that network is
		// connected; the loop body returns on its first pass.
		ConnectivityManager cm = (ConnectivityManager)myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = null;
		while (netInfo == null) {
			netInfo = cm.getActiveNetworkInfo();
			Log.d("network", "net object is............." + netInfo);
			if (netInfo == null) return false;
			if (netInfo != null) return netInfo.isConnected();
		}
		return false;
	}

	public void ProccessRequest(ServerResponseListener listener, String methodname)
	{
		// Both fields are set before Loaddata so that the worker and the Handler use this
		// request's listener and name.
		this.listener = listener;
		this.methodName = methodname;
		if (isNetworkAvailable(mContext))
			Loaddata();
		else
			this.listener.NetworkNotAvail();
	}

	private void Loaddata()
	{
		progressDialog = new ProgressDialog(mContext);
		try
		{
			// Maps the result code posted by ParseThread to a listener callback
			mUIHandler = new Handler()
			{
				public void dispatchMessage(Message msg)
				{
					super.dispatchMessage(msg);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					// Codes without a branch here only dismiss the dialog and notify no listener.
					if (msg.what == 100)
					{
						// The response text is read from WebserviceCall's static Resultstr field
						// only after the worker has posted code 100.
						listener.Success(WebserviceCall.Resultstr, methodName);
					}
					else if (msg.what == 110)
					{
						listener.Fail(HomeData.rErrorMsgFromServer, methodName);
					}
					else if (msg.what == 101)
					{

						listener.Fail(WebserviceCall.Error, methodName);
					}
					else if (msg.what == 105)
					{
						listener.Fail("Data parsing error, Please try again!!", methodName);
					}
					else if (msg.what == 102 || msg.what == 103 || msg.what == 98)
					{
						listener.Fail("Failed to connect to the server", methodName);
					}
					else if (msg.what == 107 || msg.what == 104)
					{
						listener.Fail("Connection Time out, Please try again!!", methodName);
					}
					else if (msg.what == 500)
					{
						listener.AppUpdate();
					}
					else if (msg.what == 5)
					{
						listener.Fail("Connection Time out, Please try again!!", methodName);
					}

				}
			};

			// Non-cancelable, so the user stays on the dialog until the Handler receives a code
			// and dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setMessage(" Please Wait......");
			if (!progressDialog.isShowing())
			{
				progressDialog.show();
			}
			ParseThread parseTH = new ParseThread();
			parseTH.start();
		} catch (Exception e)
		{
			e.printStackTrace();

		}
	}

	public class ParseThread extends Thread
	{

		public void run()
		{
			Message msg = new Message();
			try
			{
				System.out.println("***********Inside Parsethread**********");
				int result=0;
				WebserviceCall webserv = new WebserviceCall(mContext);
				// Names match case-insensitively; a name with no branch leaves result at 0, which
				// maps to no callback, so only the dialog closes.
				if (methodName.equalsIgnoreCase("checkUserAuthentication"))
				{
					result = webserv.checkUserAuthentication( paramList);
				

				} 
				else if (methodName.equalsIgnoreCase("getOTP"))
				{

					result = webserv.getOTP( paramList);

				}else if (methodName.equalsIgnoreCase("RegisterAnm"))
				{
					result = webserv.RegisterAnm(paramList);
					
				}else if (methodName.equalsIgnoreCase("getSchoolInformation"))
				{
					result = webserv.getSchoolInformation(paramList);
				}
				else if (methodName.equalsIgnoreCase("getStudentInformation"))
				{
					result = webserv.getStudentInformation(paramList);
				}
				else if (methodName.equalsIgnoreCase("insertChildDetails"))
				{
					result = webserv.insertChildDetails(paramList);
				}
				else if (methodName.equalsIgnoreCase("getstudentdetailswithaadharno"))
				{
					result = webserv.getstudentdetailswithaadharno(paramList);
				}
				else if (methodName.equalsIgnoreCase("getAanganwadiSearch"))
				{
					result = webserv.getAanganwadiSearch( paramList);
				}
				else if (methodName.equalsIgnoreCase("getPeopleHubStudentInformation"))
				{
					result = webserv.getPeopleHubStudentInformation(paramList);
				}
				else if (methodName.equalsIgnoreCase("insertOssDetails"))
				{
					result = webserv.insertOssDetails(paramList);
				}else if (methodName.equalsIgnoreCase("subCenterSchoolTag"))
				{
					result = webserv.subCenterSchoolTag(paramList);
				}else if (methodName.equalsIgnoreCase("getSchoolInfo"))
				{
					result = webserv.getSchoolInfo(paramList);
				}else if (methodName.equalsIgnoreCase("InsertNewChildVaccination"))
				{
					result = webserv.InsertNewChildVaccination(paramList);
				}



				// For example, a WebserviceCall result of 107 reaches the listener as "Connection
				// Time out, Please try again!!".
				msg.what = result ;

				System.out.println(result);
				if (mUIHandler != null)
					mUIHandler.sendMessage(msg);
			} catch (Exception e)
			{
				e.printStackTrace();
				// Any exception from the service call becomes code 98, which the Handler reports
				// as a failure to connect.
				msg.what = 98;
				mUIHandler.sendMessage(msg);
			}
		}
	}
}
