/*
 * Checks that the Activity from launch() is a Login whose user-name field and sign-in button are
 * visible, and that HomeData.sAppVersion reads "1.0" at start.
 */
package com.evrolia.mrcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class LauncherTest extends AppTestSupport {

    @Test
    public void launcherStartsTheSignInScreen() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof Login);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.usernameet).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginbtn).getVisibility());
        assertEquals("1.0", HomeData.sAppVersion);
        // Prints the screen's class name and the server URL to standard output; nothing here is
        // asserted.
        System.out.println("Started " + screen.getClass().getSimpleName() + " against " + server.url());
    }
}
