/*
 * Takes an anganwadi code, rejects a blank one, and sends getAanganwadiSearch with the code, the
 * signed-in Login.UserName as sub-center and the app version. The reply comes back through the
 * four listener methods: success opens AwcChildVaccine, and anything else shows a message dialog.
 */
package com.evrolia.mrcampaign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;

/**
 * Looks up an anganwadi centre by its code and opens AwcChildVaccine with its children.
 */
public class AnganwadiSearch extends AppCompatActivity implements ServerResponseListener {
    /**
     * The searched centre code; AwcChildVaccine sends it with the vaccinated children.
     */
    public static String AWCCODESTR;
    EditText awccodeet;
    Button awcsearchbtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anganwadisearch);
        awccodeet = (EditText) findViewById(R.id.awccodeet);
        awcsearchbtn = (Button) findViewById(R.id.awcsearchbtn);
        awcsearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static code is stored before the check, even when blank, so AwcChildVaccine
                // reads whatever the last click typed; trimming sends " AWC0101 " as "AWC0101".
                AWCCODESTR = awccodeet.getText().toString().trim();
                if (AWCCODESTR.equalsIgnoreCase("")) {
                    awccodeet.setError("Enter Anganwadi Code");
                    awccodeet.requestFocus();
                } else {
                    RequestServer request = new RequestServer(AnganwadiSearch.this);
                    request.addParam("awcCode", AWCCODESTR);
                    // Login.UserName is set only by a successful sign-in, so this screen depends
                    // on having been reached through Login.
                    request.addParam("subCenter", Login.UserName);
                    request.addParam("deviceVersion", HomeData.sAppVersion);
                    request.ProccessRequest(AnganwadiSearch.this, "getAanganwadiSearch");
                }
            }
        });
    }

    @Override
    public void Success(String response, String methodName) {
        // Neither the response text nor methodName is read; getAanganwadiSearch is the only
        // request this screen sends, so any success opens AwcChildVaccine.
        startActivity(new Intent(AnganwadiSearch.this, AwcChildVaccine.class));
    }

    @Override
    public void Fail(String response, String methodName) {
        Dialogs.AlertDialogs(this, response);
    }

    @Override
    public void NetworkNotAvail() {
        Dialogs.AlertDialogs(this, "Network not Available, Please check and try again!!");
    }

    @Override
    public void AppUpdate() {
        Dialogs.AppUpdate(this);
    }
}
