/*
 * Two-step staff registration on one form. Both buttons first pass ValidateSubCenter, then send
 * the trimmed sub-center, the untrimmed mobile number and the app version; RegisterAnm adds the
 * OTP and the password. Nothing on the device ties the two steps together, so register can be
 * pressed without any OTP request, and only the server can match the OTP. Success tells the two
 * replies apart by methodName.
 */
package com.evrolia.mrcampaign;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrolia.mrcampaign.server.RequestServer;
import com.evrolia.mrcampaign.server.ServerResponseListener;

/**
 * Registers a staff member of a sub-center: getOTP sends an OTP to the sub-center's mobile number,
 * and RegisterAnm sets the password once that OTP is entered.
 */
public class AnmRegistration extends AppCompatActivity implements ServerResponseListener {
    EditText subcenteret, mobileet, otpet, passwordet;
    Button getotpbtn, registerbtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anmregistration);
        subcenteret = (EditText) findViewById(R.id.subcenteret);
        mobileet = (EditText) findViewById(R.id.mobileet);
        otpet = (EditText) findViewById(R.id.otpet);
        passwordet = (EditText) findViewById(R.id.passwordet);
        getotpbtn = (Button) findViewById(R.id.getotpbtn);
        registerbtn = (Button) findViewById(R.id.registerbtn);

        getotpbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidateSubCenter()) {
                    RequestServer request = new RequestServer(AnmRegistration.this);
                    request.addParam("subCenter", subcenteret.getText().toString().trim());
                    // Unlike the sub-center, the mobile number is sent as typed, untrimmed.
                    request.addParam("mobileNo", mobileet.getText().toString());
                    request.addParam("deviceVersion", HomeData.sAppVersion);
                    request.ProccessRequest(AnmRegistration.this, "getOTP");
                }
            }
        });

        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Register repeats the sub-center and mobile checks, so a field edited after
                // getOTP is checked again before the OTP and password are looked at.
                if (!ValidateSubCenter()) {
                    return;
                }
                // The OTP and password are checked only for being empty; the password is not
                // trimmed, so a password of spaces passes.
                if (otpet.getText().length() == 0) {
                    otpet.setError("Enter OTP");
                    otpet.requestFocus();
                } else if (passwordet.getText().length() == 0) {
                    passwordet.setError("Enter Password");
                    passwordet.requestFocus();
                } else {
                    RequestServer request = new RequestServer(AnmRegistration.this);
                    request.addParam("subCenter", subcenteret.getText().toString().trim());
                    request.addParam("mobileNo", mobileet.getText().toString());
                    request.addParam("otp", otpet.getText().toString());
                    request.addParam("password", passwordet.getText().toString());
                    request.addParam("deviceVersion", HomeData.sAppVersion);
                    request.ProccessRequest(AnmRegistration.this, "RegisterAnm");
                }
            }
        });
    }

    /**
     * Both requests need the sub-center and a 10-digit mobile number.
     */
    private boolean ValidateSubCenter() {
        if (subcenteret.getText().toString().trim().length() == 0) {
            subcenteret.setError("Enter Sub Center");
            subcenteret.requestFocus();
            return false;
        }
        // This counts characters, not digits: any 10-character text passes, while 9 or 11
        // characters fail, so a space in front of ten digits is rejected.
        if (mobileet.getText().length() != 10) {
            mobileet.setError("Enter Correct Mobile Number");
            mobileet.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The OTP reply is only shown; a registration reply closes this screen on OK, back to Login.
     */
    @Override
    public void Success(String response, String methodName) {
        // The name is compared, case aside, with the one given to ProccessRequest; every other
        // name, which here can only be RegisterAnm, gets the closing dialog below.
        if (methodName.equalsIgnoreCase("getOTP")) {
            Dialogs.AlertDialogs(this, response);
            return;
        }
        final Dialog dialog = new Dialog(AnmRegistration.this);
        // Non-cancelable, so the back key cannot dismiss it; OK is the only way out, and it always
        // finishes the screen.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(response);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void Fail(String response, String methodName) {
        // A failure of either step only shows the message and leaves the typed values in place for
        // another try.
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
