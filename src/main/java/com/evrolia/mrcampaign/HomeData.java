package com.evrolia.mrcampaign;

/**
 * Values shared by the screens and the server layer.
 */
public class HomeData {
    /**
     * Error text of the last server reply that carried one; RequestServer hands it to Fail.
     */
    public static String rErrorMsgFromServer;
    /**
     * The app's own version name, set by Login and sent as deviceVersion with every request.
     */
    public static String sAppVersion;
}
