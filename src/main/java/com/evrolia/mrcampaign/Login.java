/*
 * Reads the app's version name into HomeData.sAppVersion before any request can be sent, checks
 * that both fields are filled, and sends checkUserAuthentication. On success the typed name
 * becomes the shared Login.UserName, the exact reply text picks the next screen, and Login
 * finishes, so back does not return to it. The register button opens AnmRegistration without any
 * request.
 */
package com.evrolia.mrcampaign;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;

/**
 * Launcher screen. A sub-center signs in with its name and goes to VisitSelection; a school signs
 * in with its UDISE code and goes to SchoolSearchnew.
 */
public class Login extends AppCompatActivity implements ServerResponseListener {
    /**
     * The signed-in user: the sub-center name, or the school's UDISE code.
     */
    public static String UserName;
    EditText usernameet, passwordet;
    Button loginbtn, registerbtn;
    String usernamestr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        try {
            // Every screen sends this value as deviceVersion; if the package lookup fails it stays
            // null.
            HomeData.sAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        usernameet = (EditText) findViewById(R.id.usernameet);
        passwordet = (EditText) findViewById(R.id.passwordet);
        loginbtn = (Button) findViewById(R.id.loginbtn);
        registerbtn = (Button) findViewById(R.id.registerbtn);

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field rather than a local because Success runs later and copies it
                // into UserName.
                usernamestr = usernameet.getText().toString().trim();
                // The password is not trimmed, so surrounding spaces are sent as typed; only an
                // empty password is rejected.
                String passwordstr = passwordet.getText().toString();
                if (usernamestr.equalsIgnoreCase("")) {
                    usernameet.setError("Enter User Name");
                    usernameet.requestFocus();
                } else if (passwordstr.equalsIgnoreCase("")) {
                    passwordet.setError("Enter Password");
                    passwordet.requestFocus();
                } else {
                    RequestServer request = new RequestServer(Login.this);
                    request.addParam("userName", usernamestr);
                    request.addParam("password", passwordstr);
                    request.addParam("deviceVersion", HomeData.sAppVersion);
                    request.ProccessRequest(Login.this, "checkUserAuthentication");
                }
            }
        });

        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, AnmRegistration.class));
            }
        });
    }

    @Override
    public void Success(String response, String methodName) {
        // UserName changes only here, so a failed attempt leaves the previous value in place.
        UserName = usernamestr;
        Intent i;
        // Only this one reply text, case aside, marks a school sign-in; any other success text,
        // even a slightly reworded one, goes to VisitSelection.
        if (response.equalsIgnoreCase("Successfully loged In With School Code")) {
            i = new Intent(Login.this, SchoolSearchnew.class);
        } else {
            i = new Intent(Login.this, VisitSelection.class);
        }
        startActivity(i);
        finish();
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
