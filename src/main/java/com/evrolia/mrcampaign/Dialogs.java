/*
 * Static builders for two dialogs on the shared alert_dialog layout: a plain message closed by OK,
 * and the update prompt that leaves for the store. Both have no title, a transparent background
 * and no cancel, so OK is the only way to close them. The screens show server failures, lost
 * network and update demands through them.
 */
package com.evrolia.mrcampaign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The dialogs that the screens share.
 */
public class Dialogs {

    /**
     * Shows a one-button, non-cancelable message dialog; OK only closes it.
     */
    public static void AlertDialogs(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);
        // The zoom_out animation is loaded with the given context and runs on the OK button only,
        // not on the whole dialog.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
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
        // A freshly built dialog is never showing yet, so this always shows it; each call adds one
        // more dialog over any already open.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Non-cancelable update prompt: OK opens the store listing and finishes the screen; if that
     * cannot start, a toast is shown and the screen stays open.
     */
    public static void AppUpdate(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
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
                // startActivity throws when no app can handle the view intent; the catch then
                // shows a toast and skips finish, so the screen stays.
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evrolia.mrcampaign"));
                    activity.startActivity(viewIntent);
                    // The screen finishes only after the store has started; an exception jumps
                    // past this line.
                    activity.finish();
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }
}
