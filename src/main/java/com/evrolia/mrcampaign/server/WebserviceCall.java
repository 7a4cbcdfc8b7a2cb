/*
 * Wraps each remote SOAP operation in a blocking method that takes a map of request parameters,
 * sends them as a SOAP 1.1 call and turns the reply into an int status. Every method follows the
 * same path: build a SoapObject from the map, send it through HttpTransportSE, escape ampersands
 * in the returned text, convert that XML to a JSONObject with org.json, and branch on which
 * top-level element it contains. Results come back through public static fields rather than return
 * values: record lists such as Schooldata, the message fields Resultstr and Error, the district
 * fields, and HomeData.rErrorMsgFromServer for 110 statuses. Callers read the status first, then
 * the static fields the matching method fills; because those fields are shared by every instance,
 * a later call of the same method replaces what an earlier one left.
 */
package com.evrolia.mrcampaign.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.evrolia.mrcampaign.HomeData;
import com.evrolia.mrcampaign.database.DBAdapter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The lint suppression only affects Android lint checks at build time and changes nothing at run
 * time.
 */
@SuppressLint("SimpleDateFormat")
public class WebserviceCall implements ErrorCodes {
	
	
	/**
	 * Used both as the namespace of every request object and as the prefix of its SOAPAction
	 * header, which is this string followed by the operation name.
	 */
	String namespace="http://ws.example/";

	/**
	 * Used only to build the DBAdapter in the constructor.
	 */
	Context mContext;
	
	// the system property mrcampaign.url points the app at another server
	private String url = System.getProperty("mrcampaign.url", "http://203.0.113.10:8080/MRVacination/VacineWebServices?wsdl");
	/**
	 * Request state is rebuilt at the start of every call and kept in these instance fields, so
	 * two calls on one instance must not run at the same time, or one would overwrite the other's
	 * request and envelope before its reply is read.
	 */
	SoapSerializationEnvelope envelope;
	HttpTransportSE androidHttpTransport;
	String     SOAP_ACTION;
	SoapObject request = null;
	SoapObject objMessages = null;
    StringBuilder stringBuilder;
	/**
	 * Filled by getSchoolInformation and getSchoolInfo alike, one map per school keyed by sno,
	 * SchoolName, DistName, MandalName, VillageName, MinClass and MaxClass; whichever of the two
	 * ran last owns the contents.
	 */
	public static ArrayList<HashMap<String, String>> Schooldata;
	 /**
	  * Points at the last row map built; each row gets a fresh map, so the list never holds the
	  * same map twice.
	  */
	 public static HashMap<String, String> Schoollist;
	 /**
	  * Filled by getStudentInformation; rows carry sno, SudentName, SudentAadhaarNo, StudentClass,
	  * ChildId and Status, the same names the service uses, so readers must look up these exact
	  * keys.
	  */
	 public static ArrayList<HashMap<String, String>> Studentdata;
	 public static HashMap<String, String> Studentlist;
	 /**
	  * Filled by getPeopleHubStudentInformation with upper-case keys copied from the
	  * OOSStudentData records.
	  */
	 public static ArrayList<HashMap<String, String>> StudentdataOss;
	 public static HashMap<String, String> StudentlistOss;
	 /**
	  * Filled by getAanganwadiSearch.
	  */
	 public static ArrayList<HashMap<String, String>> Studentdataawc;
	 public static HashMap<String, String> Studentlistawc;
	 /**
	  * Filled by getstudentdetailswithaadharno from StudentData records.
	  */
	 public static ArrayList<HashMap<String, String>> Aadharstudentdata;
	 public static HashMap<String, String> Aadharstudentlist;

	 /**
	  * Holds the StudentClass of each row of Studentdata in the same order, duplicates included,
	  * so index i here matches index i there after a successful getStudentInformation.
	  */
	 public static ArrayList<String> classlist;
	
	
	public static HashMap<String, String> Meodetails;
	/**
	 * Distid and Distname are set only by a SUCCESSRESULT reply to checkUserAuthentication; the
	 * static serverResponse is not written by any method here, since each method declares a local
	 * of the same name.
	 */
	public static String serverResponse,Distid,Distname;
	DBAdapter db;
	/**
	 * Resultstr holds the text of the branch element last read (Result, Fail, SUCCESS,
	 * SchoolResult, SUCCESSRESULT or OTP); every method sets Error before each 101 return, and
	 * HomeData.rErrorMsgFromServer before each 110 return, while 500 sets neither.
	 */
	public static String Resultstr,Error;
	public static int serverUploadcount;
	String TransDate,TotalTrans;
	
	/**
	 * Binds the instance to a context and creates the DBAdapter from it; no network work happens
	 * until a method is called.
	 */
	public WebserviceCall(Context context) {
	mContext = context;
	db = new DBAdapter(mContext);
	}
	/**
	 * Calls getSchoolInformation and loads the returned schools into Schooldata. Returns 100 when
	 * records were read, 500 when the reply asks for a newer device version, 101 with Error set
	 * for any other Result text or an unknown reply, 110 for an Error element or an empty reply,
	 * and 104, 103, 105 or 102 for a timeout, other I/O failure, XML pull-parser failure or any
	 * other exception.
	 */
	public int getSchoolInformation(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "getSchoolInformation";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			// Each entry becomes one request property named by its key; HashMap iteration order is
			// unspecified, so the properties are not sent in the order the caller put them in.
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			// VER11 builds a SOAP 1.1 envelope, and the request object becomes its body.
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			// The second argument is the timeout in milliseconds, 80 seconds for this lookup.
			androidHttpTransport = new HttpTransportSE(url,80000);
			// With debug on, ksoap2 keeps the raw request and response text on the transport
			// object after the call.
			androidHttpTransport.debug = true;
			// Blocks until the reply arrives or the timeout passes; a timeout surfaces as
			// SocketTimeoutException and is caught below.
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			// A raw ampersand would make the XML conversion fail, so each one is escaped first;
			// XML.toJSONObject turns the escaped form back into a plain ampersand in the values.
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            // Elements become keys of the object; an element that occurs several times under one
            // parent becomes a JSONArray while a single one becomes a JSONObject, which is why the
            // list parsing below needs two paths.
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
			// Replaced before any branch is taken, so once the reply is parsed the list never
			// carries rows from an earlier call; it stays empty on every path except SchoolData.
			Schooldata = new ArrayList<HashMap<String, String>>();
        // An empty object means the reply held no elements at all; that case falls to the generic
        // message at the end.
        if(xmlJSONObj.length()>0){
        	
        	 // Branch order decides the outcome when several elements are present: Result wins
        	 // over Error, and Error over SchoolData.
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 // Comparisons ignore case; this text and any other non-update Result text both
                 // give 101 with the text copied to Error.
                 if (Resultstr.equalsIgnoreCase("Sorry No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     // Only this Result text maps to 500, and Error is left as it was.
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 // Server errors go to the shared HomeData field instead of Error, so a caller
                 // handling 110 must read that field.
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }          
             else if(xmlJSONObj.has("SchoolData"))
             {
            	 // getJSONObject throws a JSONException if SchoolData is absent or not an object,
            	 // which the outer catch turns into 102.
            	 JSONObject jo_inside2= xmlJSONObj.getJSONObject("SchoolData");
            	 try {
            		 // Throws when list holds a single record, since the conversion gives an
            		 // object rather than an array for one element; the catch handles that case.
            		 JSONArray jArray = jo_inside2.getJSONArray("list");
            		 for (int i=0; i < jArray.length(); i++) {
         				Schoollist = new HashMap<String, String>();
         				 JSONObject jObject = jArray.getJSONObject(i);
         				 // sno is a 1-based position in the reply, not a server value: the third
         				 // record gets "3".
         				 Schoollist.put("sno", Integer.toString(i+1));
         				// optString returns an empty string for a missing field, so every row has
         				// all seven keys.
         				Schoollist.put("SchoolName",  jObject.optString("SchoolName"));
         				Schoollist.put("DistName",  jObject.optString("DistName"));
         				Schoollist.put("MandalName",  jObject.optString("MandalName"));
         				Schoollist.put("VillageName",  jObject.optString("VillageName"));
         				Schoollist.put("MinClass",  jObject.optString("MinClass"));
         				Schoollist.put("MaxClass",  jObject.optString("MaxClass"));
         				Schooldata.add(Schoollist);
           		} 
                       // Returned only after every record in the array was copied.
                       return 100;
            		    } catch (JSONException e) {	

            		          // a single record comes as an object instead of an array
            		          Schoollist = new HashMap<String, String>();
                             // A JSONException from inside the loop also lands in this catch; then
                             // list is an array, this getJSONObject throws again, and the outer
                             // catch returns 102 while Schooldata keeps the rows copied so far.
                             JSONObject jObject = jo_inside2.getJSONObject("list");
                             // The single record is always numbered 1.
                             Schoollist.put("sno", Integer.toString(1));
                             Schoollist.put("SchoolName",  jObject.optString("SchoolName"));
              				 Schoollist.put("DistName",  jObject.optString("DistName"));
                 				Schoollist.put("MandalName",  jObject.optString("MandalName"));
                 				Schoollist.put("VillageName",  jObject.optString("VillageName"));
                 				Schoollist.put("MinClass",  jObject.optString("MinClass"));
                 				Schoollist.put("MaxClass",  jObject.optString("MaxClass"));
                 				Schooldata.add(Schoollist);
                 		
            		      return 100;   
            		    }
             }
             
             else
             {
                 // A reply with none of the expected elements gives 101 with a fixed message.
                 Error = "Data Not Found,Please try again!!";
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
		
	}
	/**
	 * Same flow and outputs as getSchoolInformation but for the getSchoolInfo operation; it
	 * matches the no-records text without the Sorry prefix, and either text still ends in 101
	 * through the else branch.
	 */
	public int getSchoolInfo(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "getSchoolInfo";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,80000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
			// Shares Schooldata with getSchoolInformation, so calling either one discards the
			// other's rows.
			Schooldata = new ArrayList<HashMap<String, String>>();
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }          
             else if(xmlJSONObj.has("SchoolData"))
             {
            	 JSONObject jo_inside2= xmlJSONObj.getJSONObject("SchoolData");
            	 try {
            		 // Same array-or-single-object parsing as getSchoolInformation, with the same
            		 // seven keys per row.
            		 JSONArray jArray = jo_inside2.getJSONArray("list");
            		 for (int i=0; i < jArray.length(); i++) {
         				Schoollist = new HashMap<String, String>();
         				 JSONObject jObject = jArray.getJSONObject(i);
         				 Schoollist.put("sno", Integer.toString(i+1));
         				Schoollist.put("SchoolName",  jObject.optString("SchoolName"));
         				Schoollist.put("DistName",  jObject.optString("DistName"));
         				Schoollist.put("MandalName",  jObject.optString("MandalName"));
         				Schoollist.put("VillageName",  jObject.optString("VillageName"));
         				Schoollist.put("MinClass",  jObject.optString("MinClass"));
         				Schoollist.put("MaxClass",  jObject.optString("MaxClass"));
         				Schooldata.add(Schoollist);
           		} 
                       return 100;
            		    } catch (JSONException e) {	

            		          // a single record comes as an object instead of an array
            		          Schoollist = new HashMap<String, String>();
                             JSONObject jObject = jo_inside2.getJSONObject("list");
                             Schoollist.put("sno", Integer.toString(1));
                             Schoollist.put("SchoolName",  jObject.optString("SchoolName"));
              				 Schoollist.put("DistName",  jObject.optString("DistName"));
                 				Schoollist.put("MandalName",  jObject.optString("MandalName"));
                 				Schoollist.put("VillageName",  jObject.optString("VillageName"));
                 				Schoollist.put("MinClass",  jObject.optString("MinClass"));
                 				Schoollist.put("MaxClass",  jObject.optString("MaxClass"));
                 				Schooldata.add(Schoollist);
                 		
            		      return 100;   
            		    }
             }
             
             else
             {
                 Error = "Data Not Found,Please try again!!";
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
		
	}
	
	/**
	 * Calls getstudentdetailswithaadharno and loads StudentData records into Aadharstudentdata,
	 * each with ChildId, StudentName, StudyingClass, Status and the school's name, mandal, village
	 * and district. Status codes follow the same rules as getSchoolInformation, including the
	 * Sorry No Records Available text.
	 */
	public int getstudentdetailswithaadharno(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "getstudentdetailswithaadharno";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,80000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
			// Reset before branching, as with Schooldata, so a Result or Error reply leaves the
			// list empty.
			Aadharstudentdata = new ArrayList<HashMap<String, String>>();
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("Sorry No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }          
             else if(xmlJSONObj.has("StudentData"))
             {
            	 JSONObject jo_inside2= xmlJSONObj.getJSONObject("StudentData");
            	 try {
            		 JSONArray jArray = jo_inside2.getJSONArray("list");
            		 for (int i=0; i < jArray.length(); i++) {
         				Aadharstudentlist = new HashMap<String, String>();
         				 JSONObject jObject = jArray.getJSONObject(i);
         				 // sno restarts at 1 on each call, so it is only a display position, not a
         				 // stable identifier.
         				 Aadharstudentlist.put("sno", Integer.toString(i+1));
         				Aadharstudentlist.put("ChildId",  jObject.optString("ChildId"));
         				Aadharstudentlist.put("StudentName",  jObject.optString("StudentName"));
         				Aadharstudentlist.put("StudyingClass",  jObject.optString("StudyingClass"));
         				Aadharstudentlist.put("Status",  jObject.optString("Status"));
         				Aadharstudentlist.put("SchoolName",  jObject.optString("SchoolName"));
         				Aadharstudentlist.put("SchoolMandal",  jObject.optString("SchoolMandal"));
         				Aadharstudentlist.put("SchoolVillage",  jObject.optString("SchoolVillage"));
         				Aadharstudentlist.put("SchoolDistrict",  jObject.optString("SchoolDistrict"));
         				Aadharstudentdata.add(Aadharstudentlist);
           		} 
                       return 100;
            		    } catch (JSONException e) {	

            		          // a single record comes as an object instead of an array
            		          Aadharstudentlist = new HashMap<String, String>();
                             JSONObject jObject = jo_inside2.getJSONObject("list");
                             Aadharstudentlist.put("sno", Integer.toString(1));
                             Aadharstudentlist.put("ChildId",  jObject.optString("ChildId"));
              				 Aadharstudentlist.put("StudentName",  jObject.optString("StudentName"));
              				Aadharstudentlist.put("StudyingClass",  jObject.optString("StudyingClass"));
             				Aadharstudentlist.put("Status",  jObject.optString("Status"));
             				Aadharstudentlist.put("SchoolName",  jObject.optString("SchoolName"));
             				Aadharstudentlist.put("SchoolMandal",  jObject.optString("SchoolMandal"));
             				Aadharstudentlist.put("SchoolVillage",  jObject.optString("SchoolVillage"));
             				Aadharstudentlist.put("SchoolDistrict",  jObject.optString("SchoolDistrict"));
             				Aadharstudentdata.add(Aadharstudentlist);
                 				
            		      return 100;   
            		    }
             }
             
             else
             {
                 Error = "Data Not Found,Please try again!!";
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
		
	}
	/**
	 * Calls getStudentInformation, fills Studentdata with one row per student and classlist with
	 * each student's class. Unlike the school lookups, a reply without StudentData gives 110 with
	 * the generic message rather than 101.
	 */
	public int getStudentInformation(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "getStudentInformation";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,80000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
			Studentdata = new ArrayList<HashMap<String, String>>();
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }          
             else if(xmlJSONObj.has("StudentData"))
             {
            	 JSONObject jo_inside2= xmlJSONObj.getJSONObject("StudentData");
            	 try {
            		 JSONArray jArray = jo_inside2.getJSONArray("list");
            		 // classlist is only replaced when StudentData is present; on every other path
            		 // it keeps the classes from the previous successful call.
            		 classlist=new ArrayList<String>();
            		 for (int i=0; i < jArray.length(); i++) {
         				Studentlist = new HashMap<String, String>();
         				 JSONObject jObject = jArray.getJSONObject(i);
         				 Studentlist.put("sno", Integer.toString(i+1));
         				 // These keys are the server's element names as they stand; a missing
         				 // element gives an empty string through optString rather than an error.
         				 Studentlist.put("SudentName",  jObject.optString("SudentName"));
         				 Studentlist.put("SudentAadhaarNo",  jObject.optString("SudentAadhaarNo"));
         				 Studentlist.put("StudentClass",  jObject.optString("StudentClass"));
         				 Studentlist.put("ChildId",  jObject.optString("ChildId"));
         				 Studentlist.put("Status",  jObject.optString("Status"));
         				// Added in the same iteration as the row, keeping classlist aligned with
         				// Studentdata; a class shared by several students appears once per
         				// student.
         				classlist.add(jObject.optString("StudentClass"));
         				Studentdata.add(Studentlist);
           		} 
                       return 100;
            		    } catch (JSONException e) {	

            		          // a single record comes as an object instead of an array
            		          Studentlist = new HashMap<String, String>();
            		          // Recreated here too; if the catch was reached from a failure inside
            		          // the loop, the next line throws, leaving classlist empty and
            		          // Studentdata with the rows copied before the failure.
            		          classlist=new ArrayList<String>();
                             JSONObject jObject = jo_inside2.getJSONObject("list");
                             Studentlist.put("sno", Integer.toString(1));
                             Studentlist.put("SudentName",  jObject.optString("SudentName"));
          				 	 Studentlist.put("SudentAadhaarNo",  jObject.optString("SudentAadhaarNo"));
          				 	 Studentlist.put("StudentClass",  jObject.optString("StudentClass"));
          				 Studentlist.put("ChildId",  jObject.optString("ChildId"));
          				 Studentlist.put("Status",  jObject.optString("Status"));
          				classlist.add(jObject.optString("StudentClass"));
          				Studentdata.add(Studentlist);
                             
          				 	
                 		
            		      return 100;   
            		    }
             }
             
             else
             {
            	 // Here the unknown-reply case reports through HomeData with 110, not through
            	 // Error.
            	 HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
     			return 110;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	/**
	 * Calls getPeopleHubStudentInformation and loads OOSStudentData records into StudentdataOss
	 * with the keys UNIQUEID, STUDENTNAME, AADHAAR, STATUS, WARDNO, STREET, HOF and RELATION. It
	 * also accepts a Fail element, and a reply without any known element gives 110.
	 */
	public int getPeopleHubStudentInformation(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "getPeopleHubStudentInformation";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,80000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
			// Reset before branching, so a Result, Fail or Error reply leaves StudentdataOss
			// empty.
			StudentdataOss = new ArrayList<HashMap<String, String>>();
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Fail"))
             {
                 Resultstr = xmlJSONObj.optString("Fail");
                 
                     Error = Resultstr;
                     return 101;
                 
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }          
             else if(xmlJSONObj.has("OOSStudentData"))
             {
            	 // The record element names are upper case in this reply, and JSONObject keys are
            	 // case-sensitive, so these lookups must match exactly.
            	 JSONObject jo_inside2= xmlJSONObj.getJSONObject("OOSStudentData");
            	 try {
            		 JSONArray jArray = jo_inside2.getJSONArray("list");
            		 for (int i=0; i < jArray.length(); i++) {
         				StudentlistOss = new HashMap<String, String>();
         				 JSONObject jObject = jArray.getJSONObject(i);
         				 // Numbered from 1 like the other lists, so the first record gets "1".
         				 StudentlistOss.put("sno", Integer.toString(i+1));
         				 StudentlistOss.put("UNIQUEID",  jObject.optString("UNIQUEID"));
         				 StudentlistOss.put("STUDENTNAME",  jObject.optString("STUDENTNAME"));
         				 StudentlistOss.put("AADHAAR",  jObject.optString("AADHAAR"));
         				 StudentlistOss.put("STATUS",  jObject.optString("STATUS"));
         				 StudentlistOss.put("WARDNO",  jObject.optString("WARDNO"));
         				 StudentlistOss.put("STREET",  jObject.optString("STREET"));
         				 StudentlistOss.put("HOF",  jObject.optString("HOF"));
         				 StudentlistOss.put("RELATION",  jObject.optString("RELATION"));
         				
         				StudentdataOss.add(StudentlistOss);
           		} 
                      
                       return 100;
            		    } catch (JSONException e) {	

            		    	// a single record comes as an object instead of an array
            		    	StudentlistOss = new HashMap<String, String>();
                             // Fallback for a single OOSStudentData record, built with the same
                             // eight keys as the loop.
                             JSONObject jObject = jo_inside2.getJSONObject("list");
                             StudentlistOss.put("sno", Integer.toString(1));
                             StudentlistOss.put("UNIQUEID",  jObject.optString("UNIQUEID"));
             				 StudentlistOss.put("STUDENTNAME",  jObject.optString("STUDENTNAME"));
             				StudentlistOss.put("AADHAAR",  jObject.optString("AADHAAR"));
            				 StudentlistOss.put("STATUS",  jObject.optString("STATUS"));
            				 StudentlistOss.put("WARDNO",  jObject.optString("WARDNO"));
            				 StudentlistOss.put("STREET",  jObject.optString("STREET"));
            				 StudentlistOss.put("HOF",  jObject.optString("HOF"));
            				 StudentlistOss.put("RELATION",  jObject.optString("RELATION"));
            				 StudentdataOss.add(StudentlistOss);
                 		
            		      return 100;   
            		    }
             }
             
             else
             {
            	 HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
     			return 110;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	
	/**
	 * Calls getAanganwadiSearch and fills Studentdataawc from StudentData records carrying
	 * AWCName, ChildId, ChildName, Gender, MotherName and Status; status codes follow
	 * getStudentInformation, with 110 for an unknown reply.
	 */
	public int getAanganwadiSearch(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "getAanganwadiSearch";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,80000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
			// Cleared in the same way before any branch, so only a StudentData reply leaves rows
			// in it.
			Studentdataawc = new ArrayList<HashMap<String, String>>();
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }          
             else if(xmlJSONObj.has("StudentData"))
             {
            	 JSONObject jo_inside2= xmlJSONObj.getJSONObject("StudentData");
            	 try {
            		 // This reply names its record element List with a capital L; JSONObject
            		 // lookups are case-sensitive, so the lower-case name used elsewhere would not
            		 // be found.
            		 JSONArray jArray = jo_inside2.getJSONArray("List");
            		 for (int i=0; i < jArray.length(); i++) {
         				Studentlistawc = new HashMap<String, String>();
         				 JSONObject jObject = jArray.getJSONObject(i);
         				 Studentlistawc.put("sno", Integer.toString(i+1));
         				Studentlistawc.put("AWCName",  jObject.optString("AWCName"));
         				Studentlistawc.put("ChildId",  jObject.optString("ChildId"));
         				Studentlistawc.put("ChildName",  jObject.optString("ChildName"));
         				Studentlistawc.put("Gender",  jObject.optString("Gender"));
         				Studentlistawc.put("MotherName",  jObject.optString("MotherName"));
         				Studentlistawc.put("Status",  jObject.optString("Status"));
         				
         				Studentdataawc.add(Studentlistawc);
           		} 
                       return 100;
            		    } catch (JSONException e) {	

            		    	// a single record comes as an object instead of an array
            		    	Studentlistawc = new HashMap<String, String>();
                             // Same capitalised key for the single-record case.
                             JSONObject jObject = jo_inside2.getJSONObject("List");
                             Studentlistawc.put("sno", Integer.toString(1));
                             Studentlistawc.put("AWCName",  jObject.optString("AWCName"));
              				 Studentlistawc.put("ChildId",  jObject.optString("ChildId"));
              				Studentlistawc.put("ChildName",  jObject.optString("ChildName"));
             				Studentlistawc.put("Gender",  jObject.optString("Gender"));
             				Studentlistawc.put("MotherName",  jObject.optString("MotherName"));
             				Studentlistawc.put("Status",  jObject.optString("Status"));
             				Studentdataawc.add(Studentlistawc);
                 		
            		      return 100;   
            		    }
             }
             
             else
             {
            	 HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
     			return 110;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	
	/**
	 * Sends child details to insertChildDetails and reports only a status, storing nothing in a
	 * list. SUCCESS gives 100 with its text in Resultstr, Error or Fail gives 110 through
	 * HomeData.rErrorMsgFromServer, and Result text gives 101 unless it is the update-version
	 * text, which gives 500.
	 */
	@SuppressLint("NewApi")
	public int insertChildDetails(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "insertChildDetails";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			// Writes use a 120-second timeout instead of the 80 seconds of the lookups.
			androidHttpTransport = new HttpTransportSE(url,120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
        // An empty converted reply gives 110 with the generic not-found message even though this
        // call is a write.
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }
        	 else if(xmlJSONObj.has("Fail"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Fail");
                 return 110;
             }
             
             else if(xmlJSONObj.has("SUCCESS"))
             {
                 // The SUCCESS text is kept in Resultstr for the caller; any value, even an empty
                 // one, counts as success here.
                 Resultstr = xmlJSONObj.optString("SUCCESS");
                     	
                       return 100;
            		    
             }
             
             else
             {
                 // A reply with none of these elements is treated as not saved and gives 101 with
                 // a fixed message.
                 Error = "Data Not Updated,Please try again!!";
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	
	/**
	 * Same request and reply handling as insertChildDetails, aimed at the insertOssDetails
	 * operation, with the same 120-second timeout.
	 */
	@SuppressLint("NewApi")
	public int insertOssDetails(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "insertOssDetails";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }
        	 else if(xmlJSONObj.has("Fail"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Fail");
                 return 110;
             }
             
             else if(xmlJSONObj.has("SUCCESS"))
             {
                 Resultstr = xmlJSONObj.optString("SUCCESS");
                     	
                       return 100;
            		    
             }
             
             else
             {
                 Error = "Data Not Updated,Please try again!!";
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	
	/**
	 * Same handling as insertChildDetails; the operation name sent is insertNewChildVaccination,
	 * starting in lower case, not the Java method's name.
	 */
	@SuppressLint("NewApi")
	public int InsertNewChildVaccination(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "insertNewChildVaccination";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("No Records Available"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }
        	 else if(xmlJSONObj.has("Fail"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Fail");
                 return 110;
             }
             
             else if(xmlJSONObj.has("SUCCESS"))
             {
                 Resultstr = xmlJSONObj.optString("SUCCESS");
                     	
                       return 100;
            		    
             }
             
             else
             {
                 Error = "Data Not Updated,Please try again!!";
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	/**
	 * Sends login parameters to checkUserAuthentication and recognises two login forms: a
	 * SchoolResult reply, which gives 100 only for the exact successful-login text, and a
	 * SUCCESSRESULT reply, which gives 100 and also stores DistCode and DistName. Result text
	 * gives 101 unless it is the update-version text, which gives 500; Error gives 110.
	 */
	public int checkUserAuthentication(HashMap<String, String> map)
	{
		
		try
		{
			String METHOD_NAME = "checkUserAuthentication";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				// values carry credentials, so only the key is logged
				Log.e("Param", key);
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			// Authentication also waits up to 120 seconds before timing out with 104.
			androidHttpTransport = new HttpTransportSE(url,120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
        if(xmlJSONObj.length()>0){
        	
        	 // Result is checked before SchoolResult, SchoolResult before Error, and SUCCESSRESULT
        	 // last, so a reply holding more than one of them takes the first match.
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("Invalid Sub Center / Password"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 
        	 else if(xmlJSONObj.has("SchoolResult"))
             {
                 Resultstr = xmlJSONObj.optString("SchoolResult");
                 // Any SchoolResult other than the success text, whether this invalid-code text or
                 // something else, gives 101 with the text in Error.
                 if (Resultstr.equalsIgnoreCase("In Valid SchoolCode"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Successfully loged In With School Code"))
                 {
                     // Resultstr keeps the success text; Distid and Distname are not touched on
                     // this path, so they keep values from an earlier call.
                     return 100;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }
             
             else if(xmlJSONObj.has("SUCCESSRESULT"))
             {
                 Resultstr = xmlJSONObj.optString("SUCCESSRESULT");
                 // DistCode and DistName are read as siblings of SUCCESSRESULT at the top level;
                 // optString gives an empty string when either is absent, so these fields are
                 // never null after this branch.
                 Distid = xmlJSONObj.optString("DistCode");
                 Distname = xmlJSONObj.optString("DistName");
                     	
                       return 100;
            		    
             }
             
             else
             {
                 // For an unknown reply the whole escaped response text is copied into Error, not
                 // a fixed message.
                 Error = serverResponse;
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	/**
	 * Calls subCenterSchoolTag with the 120-second timeout; only a SUCCESS element gives 100,
	 * Result and Error are handled as in the other methods, and any other reply puts the full
	 * response text in Error with 101.
	 */
	public int subCenterSchoolTag(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "subCenterSchoolTag";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
        if(xmlJSONObj.length()>0){
        	
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("Invalid Sub Center / Password"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 
        	 else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }
             
             else if(xmlJSONObj.has("SUCCESS"))
             {
                 Resultstr = xmlJSONObj.optString("SUCCESS");
                     	
                       return 100;
            		    
             }
             
             else
             {
                 // As in checkUserAuthentication, the escaped response text itself becomes the
                 // message.
                 Error = serverResponse;
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
	}
	
	/**
	 * Requests an OTP; a non-empty OTP element gives 100 with the code left in Resultstr for the
	 * caller, and an empty one gives 101 with Error set to that empty string.
	 */
	public int getOTP(HashMap<String, String> map)
	{
		try
		{
			String METHOD_NAME = "getOTP";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
        if(xmlJSONObj.length()>0){
        	
        	 // Here the OTP element is checked before Error, so a reply with both returns the OTP
        	 // path.
        	 if(xmlJSONObj.has("Result"))
             {
                 Resultstr = xmlJSONObj.optString("Result");
                 if (Resultstr.equalsIgnoreCase("Invalid Sub Center / Password"))
                 {
                 	Error = Resultstr;
                     return 101;
                 }
                 else if(Resultstr.equalsIgnoreCase("Please Update Your Device Version"))
                 {
                     return 500;
                 }
                 else
                 {
                     Error = Resultstr;
                     return 101;
                 }
             }
        	 
        	 
        	 
             
             else if(xmlJSONObj.has("OTP"))
             {
                 Resultstr = xmlJSONObj.optString("OTP");
                 // An OTP element with no text converts to an empty string and so takes the 101
                 // path.
                 if(!Resultstr.equalsIgnoreCase("")){
                 	
                	 return 100;
                 }else{
                Error = Resultstr;
                 return 101;
                 }
                 
             }
             else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }             
             else
             {
                 Error = serverResponse;
                 return 101;
             }
        
        }else{
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
		
	}
	
	/**
	 * Registers through RegisterAnm; it has no Result branch, so a Result reply, including the
	 * update-version text, falls to the last branch and gives 101 with the whole response in
	 * Error.
	 */
	public int RegisterAnm(HashMap<String, String> map)
	{
		
		try
		{
			String METHOD_NAME = "RegisterAnm";
			Log.e("Method Name", METHOD_NAME);
			SOAP_ACTION = namespace+METHOD_NAME;
			request = new SoapObject(namespace, METHOD_NAME);
			
			for (String key : map.keySet())
			{
				request.addProperty(key, map.get(key));				
				Log.e(key, map.get(key));
			}
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			androidHttpTransport = new HttpTransportSE(url,120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);	
			String serverResponse=envelope.getResponse().toString().replaceAll("&", "&amp;");
            JSONObject xmlJSONObj = XML.toJSONObject(serverResponse);
        if(xmlJSONObj.length()>0){
        	
       	 
             // SUCCESS is tested before Error, so a reply carrying both counts as success when the
             // SUCCESS text is non-empty.
             if(xmlJSONObj.has("SUCCESS"))
             {
                 Resultstr = xmlJSONObj.optString("SUCCESS");
                 // An empty SUCCESS element gives 101 with an empty Error, unlike the insert
                 // methods, which accept any SUCCESS value.
                 if(!Resultstr.equalsIgnoreCase("")){
                 	
                	 return 100;
                 }else{
                Error = Resultstr;
                 return 101;
                 }
                 
             }
             else if(xmlJSONObj.has("Error"))
        	 {
                 HomeData.rErrorMsgFromServer = xmlJSONObj.optString("Error");
                 return 110;
             }             
             else
             {
                 Error = serverResponse;
                 return 101;
             }
        
        }else{
        	// An empty reply still gets the generic data-not-found message with 110, the same as
        	// the lookups.
        	HomeData.rErrorMsgFromServer="Data not found,Please try again later!";
			return 110;
		}
		}
		catch (SocketTimeoutException e) 
		{			
			e.printStackTrace();
			return 104;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return 103;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return 105;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 102;
		}
		
	}
}
