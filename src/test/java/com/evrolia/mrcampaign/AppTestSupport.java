package com.evrolia.mrcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import example.ws.VacineWebServices;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the web-service stand-in with fresh data for each test, points the app at it, and drives
 * the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected VacineWebServices server;

    @Before
    public void startServer() throws Exception {
        server = VacineWebServices.start(0);
        System.setProperty("mrcampaign.url", server.url() + "?wsdl");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the request's worker posts its result, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The app as the launcher starts it. */
    protected static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one starts next, once it has started it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a view of the screen and returns the screen that this starts. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return next(from, screen);
    }

    /** Signs in from the launcher screen and returns the screen that signing in opens. */
    protected static <T extends Activity> T signIn(String user, String password, Class<T> screen) throws Exception {
        Activity login = launch();
        type(login, R.id.usernameet, user);
        type(login, R.id.passwordet, password);
        return open(login, R.id.loginbtn, screen);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static CharSequence error(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    /** The text of the message dialog that shows once the reply has been handled. */
    protected static String message() {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message_textView) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_textView)).getText().toString();
    }

    /** Clicks a button of the dialog showing now: ok_button, or button1/button2 of a confirmation. */
    protected static void press(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
