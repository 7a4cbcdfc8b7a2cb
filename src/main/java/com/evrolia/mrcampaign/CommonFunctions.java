/*
 * Turns an SP query over the local master tables into the entries of a spinner. Each call opens
 * its own DBAdapter and closes it again.
 */
package com.evrolia.mrcampaign;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evrolia.mrcampaign.database.DBAdapter;
import com.evrolia.mrcampaign.database.SP;

import java.util.ArrayList;

public class CommonFunctions {

    /**
     * Fills the spinner with "--Select--" followed by the names the query finds in the local
     * database.
     */
    public static void loadSpinnerData(Context context, SP query, Spinner spinner) {
        ArrayList<String> names = new ArrayList<String>();
        // The placeholder takes position 0, so real names start at position 1, and a query that
        // finds nothing leaves only the placeholder.
        names.add("--Select--");
        DBAdapter db = new DBAdapter(context);
        db.open();
        names.addAll(db.getStringList(query.sql, query.args));
        db.close();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
    }
}
